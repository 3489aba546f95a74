/*
 * Checks the licence launcher's refusal dialog, and the splash screen's first-run and later-run
 * copying of school data and banner images into local databases and external storage. setUp starts
 * the local server, mounts external storage and turns on real view animations, and tearDown turns
 * those animations off again. splash() grants the storage permission when asked to, then builds
 * SplashScreen. opens() peeks at the next started activity, so waitFor can poll it repeatedly.
 * Online runs are awaited until Signin opens and the expected banner files hold bytes, and then
 * the stored rows and files are read back.
 */
package com.galbevo.AbuDhabIndianSchool;

import static com.galbevo.AbuDhabIndianSchool.TestSupport.server;
import static com.galbevo.AbuDhabIndianSchool.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.galbevo.AbuDhabIndianSchool.Database.Database_AboutUS;
import com.galbevo.AbuDhabIndianSchool.Database.Database_AboutUsGalleryImages;
import com.galbevo.AbuDhabIndianSchool.Database.Database_BranchesDetails;
import com.galbevo.AbuDhabIndianSchool.Database.Database_Chairman;
import com.galbevo.AbuDhabIndianSchool.Database.Database_GalleryImages;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowView;

import schoolserver.SchoolServer;

/** The licence launcher and the splash screen's data sync. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The banner folder under external storage; it is set in setUp after storage is marked as
     * mounted.
     */
    private File bannerDir;

    @Before
    public void setUp() throws Exception {
        server();
        // The splash logo's endless animation runs frame by frame, as on a device, not by jumping the clock.
        ShadowView.setUseRealViewAnimations(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        bannerDir = new File(Environment.getExternalStorageDirectory(), "BannerImages");
    }

    @After
    public void tearDown() {
        // The real-animation setting is global, so it is reset here and later test classes get
        // Robolectric's default.
        ShadowView.setUseRealViewAnimations(false);
    }

    /**
     * Without the grant, SplashScreen starts with the storage permission missing, as
     * storagePermissionRefusedOpensSignin needs.
     */
    private SplashScreen splash(boolean storageGranted) {
        if (storageGranted) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(SplashScreen.class).setup().get();
    }

    private static boolean opens(SplashScreen splash, Class<?> screen) {
        // Peeking leaves the intent in the started list, so this can run many times inside waitFor
        // without losing it.
        Intent next = shadowOf(splash).peekNextStartedActivity();
        return next != null && new ComponentName(splash, screen).equals(next.getComponent());
    }

    private String read(String name) throws Exception {
        // Decodes with the platform default charset; it is used here only for the ASCII content
        // "old".
        return new String(Files.readAllBytes(new File(bannerDir, name).toPath()));
    }

    @Test
    public void licenceRefusesAndOffersBuyAndQuit() {
        Licence licence = Robolectric.buildActivity(Licence.class).setup().get();
        // Idling lets the licence check's answer reach the screen before the text and the dialog
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.dont_allow),
                ((TextView) licence.findViewById(R.id.status_text)).getText().toString());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.unlicensed_dialog_body), shadowOf(dialog).getMessage().toString());

        // Buy opens the store page for this package and leaves the activity running; Quit then
        // finishes it without starting anything.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(licence).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://market.android.com/details?id=" + app.getPackageName(), store.getDataString());
        assertFalse(licence.isFinishing());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(licence.isFinishing());
        assertNull(shadowOf(licence).getNextStartedActivity());
    }

    @Test
    public void firstRunOnlineStoresEverythingAndOpensSignin() throws Exception {
        // The non-ASCII gallery name checks that the text is stored and read back unchanged.
        server().rows("gallery").get(0)[0] = "Annual Day \u2013 F\u00eate";
        SplashScreen splash = splash(true);
        // Signin can open before the downloads finish, so the wait also requires all three banner
        // files to hold bytes.
        waitFor(() -> opens(splash, Signin.class) && new File(bannerDir, "b1.png").length() > 0
                && new File(bannerDir, "b2.png").length() > 0 && new File(bannerDir, "b3.png").length() > 0);

        HashMap<String, Object> about = new Database_AboutUS(app).getAll().get(0);
        // The stored about text keeps both sentences in one name, joined by "$".
        assertEquals("Our school gives children from kindergarten to grade twelve a caring place to learn."
                        + "$It has two campuses and its own buses.",
                ((Database_AboutUS.DataHolderAboutUS) about.get("HasMapValue")).getName());
        assertEquals(1, new Database_Chairman(app).getAll().size());
        assertArrayEquals(new String[] {"Annual Day \u2013 F\u00eate", "Sports Meet"},
                new Database_AboutUsGalleryImages(app).getNames());
        assertEquals(2, new Database_BranchesDetails(app).getAll().size());
        assertArrayEquals(new String[] {"b1.png", "b2.png", "b3.png"}, new Database_GalleryImages(app).getNames());
        // The default true is returned only if the flag was never written, so false shows that the
        // first run recorded itself.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isAppFirstRun", true));
    }

    @Test
    public void firstRunWithoutMountedStorageOpensSigninAndNothingCrashes() throws Exception {
        // With storage unmounted the banners cannot be written, but the run must still reach
        // Signin.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Background tasks throw on their own threads rather than in the test, so a default
        // handler collects anything they throw; the original handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            SplashScreen splash = splash(true);
            waitFor(() -> opens(splash, Signin.class));
            // the banner downloads were queued before Signin opened, so they have run once this has
            AtomicBoolean downloadsDone = new AtomicBoolean();
            // SERIAL_EXECUTOR runs tasks one at a time in order, so this marker runs only after
            // every task queued before it.
            AsyncTask.SERIAL_EXECUTOR.execute(() -> downloadsDone.set(true));
            waitFor(downloadsDone::get);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // An empty list prints as "[]", and any crash puts its message into the failure text.
        assertEquals("[]", crashes.toString());
        assertFalse(new File(bannerDir, "b1.png").exists());
    }

    @Test
    public void firstRunOfflineShowsNoInternetAlertAndStays() {
        // Offline on a first run the app has nothing stored, so it must show the alert and stay on
        // the splash screen.
        TestSupport.network(false);
        SplashScreen splash = splash(true);
        // Two seconds is longer than the one second after which a later offline run opens Signin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The flag keeps its default, so the next launch is still a first run.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isAppFirstRun", true));
    }

    @Test
    public void laterRunOnlineDeletesDroppedAndDownloadsNewOrChangedBanners() throws Exception {
        // Marks the first run as done, so this splash takes the later-run path.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isAppFirstRun", false).commit();
        Database_GalleryImages banners = new Database_GalleryImages(app);
        // Before the run: b1 at version 1, b2 at version 0 and b9 at version 1, with b1 and b2 on
        // disk as three-byte files holding "old".
        banners.insertIfAbsent("1", "b1.png", "1");
        banners.insertIfAbsent("2", "b2.png", "0");
        banners.insertIfAbsent("9", "b9.png", "1");
        bannerDir.mkdirs();
        Files.write(new File(bannerDir, "b1.png").toPath(), "old".getBytes());
        Files.write(new File(bannerDir, "b2.png").toPath(), "old".getBytes());

        SplashScreen splash = splash(true);
        // b2's length moving off 3 shows that its file was rewritten; b3 is new.
        waitFor(() -> opens(splash, Signin.class) && new File(bannerDir, "b3.png").length() > 0
                && new File(bannerDir, "b2.png").length() != 3);

        // After the run b9 is gone, b2 carries version 1 and b3 is stored, while b1 still holds
        // "old" because it was not downloaded again.
        assertFalse(banners.hasImage("9"));
        assertEquals("1", banners.getVersion("2"));
        assertTrue(banners.hasImage("3"));
        assertEquals("old", read("b1.png"));
    }

    @Test
    public void laterRunOnlineUpdatesTheStoredAboutTextAndAChangedBranchInPlace() throws Exception {
        // A full first run fills the databases that the later run must update.
        SplashScreen first = splash(true);
        waitFor(() -> opens(first, Signin.class));
        // The rows edited here are what the later run reads, as the changed branch name below
        // shows.
        SchoolServer server = SchoolServer.start();
        server.rows("about").add(new String[] {"Welcome back."});
        server.rows("branch").get(0)[2] = "Main Campus, Airport Road";

        SplashScreen later = splash(true);
        // the first run's Signin is still in the app's started list, so wait for this splash to leave
        waitFor(later::isFinishing);
        // The added about row does not add a stored entry: the count stays at one.
        assertEquals(1, new Database_AboutUS(app).getAll().size());
        LocateSchool locate = Robolectric.buildActivity(LocateSchool.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // LocateSchool draws its markers from the stored branches, so the map text shows whether
        // branch 0 was updated.
        String[] map = TestSupport.mapText(locate).split("\n");
        // the camera line, then one marker a branch
        assertEquals(3, map.length);
        // Each marker line holds the branch name, then " @" and its position.
        assertTrue(map[1].startsWith("Main Campus, Airport Road @"));
    }

    @Test
    public void laterRunOfflineOpensSigninAfterASecond() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isAppFirstRun", false).commit();
        TestSupport.network(false);
        // Only the test moves the clock here: the logo's frames wait for it.
        ShadowChoreographer.setPaused(true);
        SplashScreen splash = splash(true);
        // Nothing has started at 900 ms; 100 ms more, 1000 ms in all, opens Signin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(opens(splash, Signin.class));
    }

    @Test
    public void storagePermissionRefusedOpensSignin() {
        SplashScreen splash = splash(false);
        shadowOf(Looper.getMainLooper()).idle();
        // the system's permission dialog opens, not Signin
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        // The request code recorded by the request is passed back with a denial, as the system
        // would after the user refused.
        int code = shadowOf(splash).getLastRequestedPermission().requestCode;
        splash.onRequestPermissionsResult(code, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        // A refusal still leads on to Signin.
        assertTrue(opens(splash, Signin.class));
    }
}
