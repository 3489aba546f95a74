/*
 * Drives the Signin screen under Robolectric against the SchoolServer replacement, which
 * TestSupport.server() resets and brings online before every test. Tests type into the form and
 * tap login through login(), which returns the dialog already showing so message() can wait for
 * the next one of Signin's message class and read its text. assertOpens checks the next intent
 * Signin started, and the default preferences carry the signed-in parent between Signin and the
 * assertions. login and storedBannersSlide are static and package-visible so NativeGraphicsTest
 * can run them in the real-picture drawing mode.
 */
package com.galbevo.AbuDhabIndianSchool;

import static com.galbevo.AbuDhabIndianSchool.TestSupport.server;
import static com.galbevo.AbuDhabIndianSchool.TestSupport.signIn;
import static com.galbevo.AbuDhabIndianSchool.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbevo.AbuDhabIndianSchool.Database.Database_GalleryImages;
import com.galbevo.AbuDhabIndianSchool.utils.InfoDialog2;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import schoolserver.SchoolServer;

/** Sign in, forgotten password, banner slider, update check and the rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class SigninTest {

    /**
     * The same Robolectric application Signin runs in, so prefs reads the default preferences
     * Signin writes on a good login.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private SchoolServer server;

    /**
     * Each test starts from the server data file's state, so an edit such as the version row
     * change in one test does not reach the next.
     */
    @Before
    public void setUp() throws Exception {
        server = server();
    }

    /**
     * Dispatches a down then an up event at 0,0 instead of calling performClick, so the view gets
     * the tap through its touch handling.
     */
    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Fills in the form and taps login; returns the dialog shown before, for message(). */
    static Dialog login(Signin signin, String user, String password) {
        ((EditText) signin.findViewById(R.id.email_editText1)).setText(user);
        ((EditText) signin.findViewById(R.id.password_editText1)).setText(password);
        // Taken before the tap, so a dialog that was already showing is not mistaken for the reply
        // to this login.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(signin.findViewById(R.id.login));
        return before;
    }

    /** The text of Signin's next message dialog, once it shows. */
    private static String message(Dialog before) throws Exception {
        // Compared by reference with the earlier dialog; waitFor pumps the main looper, including
        // delayed tasks, until a new message dialog appears or thirty seconds pass.
        waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof Signin.CustomDialogClassNOITEM);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Dismissed first so a following login in the same test starts with no message showing;
        // the text view can still be read afterwards.
        dialog.dismiss();
        return ((TextView) dialog.findViewById(R.id.txt_dia)).getText().toString();
    }

    /**
     * A null screen expects an intent with no component, as for the market link, and a null data
     * expects no data string; getNextStartedActivity takes the intent off Robolectric's queue, so
     * each call checks the next one.
     */
    private static void assertOpens(Signin signin, Class<?> screen, String data) {
        Intent next = shadowOf(signin).getNextStartedActivity();
        assertEquals(screen == null ? null : new ComponentName(signin, screen), next.getComponent());
        assertEquals(data, next.getDataString());
    }

    @Test
    public void goodLoginStoresTheUserAndOpensBusAttendance() throws Exception {
        Signin signin = Robolectric.buildActivity(Signin.class).setup().get();
        login(signin, "G1001", "pass1001");
        // peek leaves the intent queued, so assertOpens can still take it.
        waitFor(() -> shadowOf(signin).peekNextStartedActivity() != null);
        assertOpens(signin, BusAttendance.class, null);
        assertEquals("501", prefs.getString("parent_id", ""));
        assertEquals("Anil Kumar", prefs.getString("_name", ""));
        assertEquals("G1001", prefs.getString("_email", ""));
    }

    @Test
    public void emptyFieldsOfflineAndWrongPasswordAreRefused() throws Exception {
        Signin signin = Robolectric.buildActivity(Signin.class).setup().get();
        // Each refusal is read from its own dialog: an empty password first, then the right
        // password while offline, then a wrong password once online again.
        assertEquals("Please provide Username and password to proceed.", message(login(signin, "G1001", "")));
        TestSupport.network(false);
        assertEquals("You don't have internet connection.", message(login(signin, "G1001", "pass1001")));
        TestSupport.network(true);
        assertEquals("Invalid username or password.", message(login(signin, "G1001", "pass1002")));
        // None of the three attempts opened a screen or stored the user.
        assertNull(shadowOf(signin).getNextStartedActivity());
        assertEquals("", prefs.getString("_email", ""));
    }

    @Test
    public void storedUserGoesStraightToBusAttendance() {
        // Writes the preferences a good login leaves, so Signin moves on during setup without the
        // form being used.
        signIn("G1002", "Fatima Noor", "502");
        Signin signin = Robolectric.buildActivity(Signin.class).setup().get();
        assertOpens(signin, BusAttendance.class, null);
    }

    @Test
    public void forgottenPasswordReportsTheServersAnswer() throws Exception {
        Signin signin = Robolectric.buildActivity(Signin.class).setup().get();
        // The first number is refused and the second accepted for G1001; the SMS log is cumulative
        // over the loop, so it holds 0 entries after the first pass and 1 after the second.
        for (String phone : new String[] {"0500000000", "0501234567"}) {
            signin.findViewById(R.id.passwordForgot).performClick();
            Dialog form = ShadowDialog.getLatestDialog();
            ((EditText) form.findViewById(R.id.editText)).setText("G1001");
            ((EditText) form.findViewById(R.id.editText2)).setText(phone);
            // The form is passed as the "before" dialog, so message() waits for the reply dialog
            // that follows it.
            form.findViewById(R.id.RequestPassword).performClick();
            assertEquals(phone.equals("0501234567") ? "Your password has changed successfully."
                    : "Your password has not changed.", message(form));
            assertEquals(phone.equals("0501234567") ? 1 : 0, server.smsLog().size());
        }
    }

    @Test
    public void bannersPageByThemselvesAndWrapToTheFirst() throws Exception {
        storedBannersSlide();
    }

    /** Stores three banners as SplashScreen does, opens Signin and follows its slider round to the first. */
    static void storedBannersSlide() throws Exception {
        // Three banners give a slider with pages 0, 1 and 2, so the wrap back to page 0 can be
        // seen.
        Database_GalleryImages banners = new Database_GalleryImages(RuntimeEnvironment.getApplication());
        File dir = new File(Environment.getExternalStorageDirectory(), "BannerImages");
        dir.mkdirs();
        for (String id : new String[] {"1", "2", "3"}) {
            // The stub pictures are read from stubs/server/files, relative to the directory the
            // tests run in, and copied over any file left by an earlier run.
            Files.copy(Paths.get("stubs/server/files/b" + id + ".png"), new File(dir, "b" + id + ".png").toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
            banners.insertIfAbsent(id, "b" + id + ".png", "1");
        }
        ActivityController<Signin> signin = Robolectric.buildActivity(Signin.class).setup();
        ViewPager pager = signin.get().findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        // The first page already holds a decoded picture right after setup, before any page
        // change.
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
        // Nothing touches the pager: waitFor runs the looper's delayed tasks, which is what moves
        // it from page to page.
        waitFor(() -> pager.getCurrentItem() == 1);
        waitFor(() -> pager.getCurrentItem() == 2);
        // After the third banner the slider comes back to the first instead of stopping.
        waitFor(() -> pager.getCurrentItem() == 0);
        // Takes the activity through to destroy before the test ends.
        signin.close();
    }

    @Test
    public void newerVersionOnTheServerOffersTheStore() throws Exception {
        // Raises the server's version value so Signin's update check sees a newer version and
        // shows the two-button InfoDialog2.
        server.rows("version").get(0)[0] = "2";
        Signin signin = Robolectric.buildActivity(Signin.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof InfoDialog2);
        // Confirming the dialog opens the store page for this package, an intent with data but no
        // component.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        assertOpens(signin, null, "market://details?id=" + app.getPackageName());
    }

    @Test
    public void ratePromptAfterSevenLaunchesOverThreeDays() throws Exception {
        SharedPreferences rater = app.getSharedPreferences("apprater", 0);
        // Five launches already counted and the first launch now: two more setups make seven, but
        // within three days, so no prompt.
        rater.edit().putLong("launch_count", 5).putLong("date_firstlaunch", System.currentTimeMillis()).commit();
        Robolectric.buildActivity(Signin.class).setup();
        Robolectric.buildActivity(Signin.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Moves the first launch four days back, so the next launch has both the count and the
        // days needed.
        rater.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L).commit();
        Robolectric.buildActivity(Signin.class).setup();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate " + app.getString(R.string.app_name), shadowOf(prompt).getTitle().toString());
        // The neutral button starts the count again from zero instead of turning the prompt off.
        prompt.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Lets the work the button posted run before launch_count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rater.getLong("launch_count", -1));

        // Six plus this launch makes seven, with the first launch still four days back, so the
        // prompt shows again.
        rater.edit().putLong("launch_count", 6).commit();
        Signin signin = Robolectric.buildActivity(Signin.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpens(signin, null, "market://details?id=" + app.getPackageName());
        // Choosing to rate both opens the store page and stores the flag that stops later prompts.
        assertTrue(rater.getBoolean("dontshowagain", false));
    }
}
