/*
 * Robolectric tests that drive the About, LocateSchool, Signin, BusAttendance and Histroy screens
 * with simulated taps, then check the texts, dialogs, permission requests and started intents that
 * follow. Data comes from the SchoolServer that TestSupport hands out. Before an activity is
 * built, storeAbout copies that server's rows into the app's databases, so the screen finds them
 * during setup. setUp turns TestSupport's network switch on before every test. The tap helper
 * dispatches raw down and up events instead of performClick, so the touch listeners on the buttons
 * receive them; text, shows and raw read the detail view, search a view tree and load a raw
 * resource.
 */
package com.galbevo.AbuDhabIndianSchool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galbevo.AbuDhabIndianSchool.Custom.Signin.CustomDialogCall;
import com.galbevo.AbuDhabIndianSchool.Database.Database_AboutUS;
import com.galbevo.AbuDhabIndianSchool.Database.Database_AboutUsGalleryImages;
import com.galbevo.AbuDhabIndianSchool.Database.Database_BranchesDetails;
import com.galbevo.AbuDhabIndianSchool.Database.Database_Chairman;
import com.galbevo.AbuDhabIndianSchool.Tracking.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import schoolserver.SchoolServer;
import us.feras.ecogallery.EcoGallery;

/** About, Locate school, calling the school from each screen that offers it and Help. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /** Stores the server's about text, chairman message and gallery as SplashScreen's sync does. */
    private static void storeAbout(SchoolServer server) {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Only row 0, column 0 of "about" and of "chairman" is read, and each is saved under id
        // "0". Literal backslash-n pairs in the about text are stored as "$".
        new Database_AboutUS(context).saveAboutUs("0", server.rows("about").get(0)[0].replace("\\n", "$"));
        new Database_Chairman(context).saveChairman("0", server.rows("chairman").get(0)[0]);
        List<String[]> gallery = server.rows("gallery");
        // Each gallery row is saved with its index as a string ("0", "1", …) as its key, and with
        // the row's columns 0 and 1 as its two values.
        for (int i = 0; i < gallery.size(); i++) {
            new Database_AboutUsGalleryImages(context).insertIfAbsent("" + i, gallery.get(i)[0], gallery.get(i)[1]);
        }
    }

    /** A finger down and up on the view, as its touch listener sees it. */
    private static void tap(View view) {
        // Both events carry the same timestamp and the point (1,1) inside the view, so the
        // listener sees a press and release with no time between them.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static String text(Activity activity) {
        return ((TextView) activity.findViewById(R.id.detail)).getText().toString();
    }

    /**
     * Depth-first search that returns true when this view, or any view below it, is a TextView
     * whose text equals the given string exactly. The loop condition also checks instanceof, so a
     * view that is not a group contributes no children.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static String raw(int id) {
        // The "\\A" delimiter matches only at the start of the input, so next() returns the whole
        // resource as a single token.
        return new Scanner(RuntimeEnvironment.getApplication().getResources().openRawResource(id)).useDelimiter("\\A").next();
    }

    @Before
    public void setUp() {
        TestSupport.network(true);
    }

    @Test
    public void aboutShowsStoredTextsAndGalleryAndItsButtons() throws Exception {
        SchoolServer server = TestSupport.server();
        // The second gallery entry's file name is overwritten before storeAbout runs, so the
        // stored gallery points that entry at "b1.png". Its size is what the later check relies
        // on.
        server.rows("gallery").get(1)[1] = "b1.png";
        storeAbout(server);
        About about = Robolectric.buildActivity(About.class).setup().get();
        assertEquals("Our school gives children from kindergarten to grade twelve a caring place to learn.\n\n"
                + "It has two campuses and its own buses.", text(about));

        // The chairman button reuses the same detail view and swaps its text for the stored
        // chairman message.
        tap(about.findViewById(R.id.chairman_message));
        assertEquals(server.rows("chairman").get(0)[0], text(about));

        // The gallery button shows the first entry's title in the detail view.
        tap(about.findViewById(R.id.gallery_button));
        assertEquals("Annual Day", text(about));
        EcoGallery gallery = (EcoGallery) about.findViewById(R.id.gallery);
        // Idling the main looper lets the gallery lay out its children before the thumbnail row is
        // read. A row with two children means both stored entries were loaded.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup row = (ViewGroup) ((ViewGroup) gallery.getChildAt(0)).getChildAt(0);
        assertEquals(2, row.getChildCount());
        row.getChildAt(1).performClick();
        assertEquals("Sports Meet", text(about));
        ImageView picture = (ImageView) about.findViewById(R.id.Gallery_imageView2);
        // The picture loads asynchronously, so the test waits until the view holds a bitmap and
        // the progress bar has gone.
        TestSupport.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                && about.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        // the second picture (120x60) is shown, not the first (48x48)
        Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        assertEquals(120, shown.getWidth());
        assertEquals(60, shown.getHeight());

        // The locate button starts LocateSchool, and the back button finishes About itself.
        tap(about.findViewById(R.id.locate_btn));
        assertEquals(LocateSchool.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        tap(about.findViewById(R.id.backbtn));
        assertTrue(about.isFinishing());
    }

    @Test
    public void aboutWithNothingStoredShowsTheRawFiles() {
        // With nothing stored, both the about text and the chairman text fall back to the raw
        // resources of the same names.
        About about = Robolectric.buildActivity(About.class).setup().get();
        assertEquals(raw(R.raw.about), text(about));
        tap(about.findViewById(R.id.chairman_message));
        assertEquals(raw(R.raw.chairman), text(about));
    }

    /** The map's marker lines ("title @ lat, lng"), once the map is ready. */
    private static List<String> markers(LocateSchool activity) {
        // Idling first lets the map become ready. The first line of mapText is not a marker and is
        // dropped by subList(1, …).
        shadowOf(Looper.getMainLooper()).idle();
        String[] lines = TestSupport.mapText(activity).split("\n");
        return Arrays.asList(lines).subList(1, lines.length);
    }

    @Test
    public void locateSchoolMarksEachStoredBranchOrTheSchool() throws Exception {
        // With no branch stored there is exactly one marker, with no title, at
        // Constants.schoolLocation.
        assertEquals(Arrays.asList("(no title) @ " + Constants.schoolLocation.latitude + ", "
                + Constants.schoolLocation.longitude), markers(Robolectric.buildActivity(LocateSchool.class).setup().get()));

        SchoolServer server = TestSupport.server();
        List<String> branches = new ArrayList<>();
        // Columns 2, 3 and 4 of a branch row are its title, latitude and longitude. Parsing
        // through Double normalises the number text, for example "24.450" prints as 24.45, to
        // match how the marker line prints it.
        for (String[] branch : server.rows("branch")) {
            new Database_BranchesDetails(RuntimeEnvironment.getApplication()).saveBranch(branch[0], branch[1], branch[2], branch[3], branch[4]);
            branches.add(branch[2] + " @ " + Double.parseDouble(branch[3]) + ", " + Double.parseDouble(branch[4]));
        }
        assertEquals(branches, markers(Robolectric.buildActivity(LocateSchool.class).setup().get()));
    }

    @Test
    public void callAsksPermissionThenListsTheNumbersAndATapDials() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        // Without the permission, a tap only requests CALL_PHONE and shows no dialog.
        tap(about.findViewById(R.id.Call));
        PermissionsRequest asked = shadowOf(about).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        assertNull(ShadowDialog.getLatestDialog());

        // The grant is made in the shadow application and then fed back with the request's own
        // code. Only after that does the call dialog appear.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        about.onRequestPermissionsResult(asked.requestCode, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialogCall && dialog.isShowing());
        ListView list = (ListView) dialog.findViewById(R.id.listView1);
        String[] numbers = about.getResources().getStringArray(R.array.SchoolNumbers);
        assertEquals(numbers.length, list.getAdapter().getCount());
        // getView(1) builds the row for the second number. Clicking it starts ACTION_CALL with
        // "tel:" plus that number and dismisses the dialog.
        View item = list.getAdapter().getView(1, null, list);
        assertEquals(numbers[1], ((TextView) item.findViewById(R.id.PhoneNob)).getText().toString());
        list.performItemClick(item, 1, 0);
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + numbers[1], call.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void callPermissionRefusedShowsNoListHeldOpensItAtOnce() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        tap(about.findViewById(R.id.Call));
        PermissionsRequest asked = shadowOf(about).getLastRequestedPermission();
        // After a denial no dialog opens. Instead some view in the window's decor shows the
        // permissions_not_granted text.
        about.onRequestPermissionsResult(asked.requestCode, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(shows(about.getWindow().getDecorView(), about.getString(R.string.permissions_not_granted)));

        // Once the permission is held, a tap makes no new request, so the last request is still
        // the same object, and the dialog opens directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(about.findViewById(R.id.Call));
        assertSame(asked, shadowOf(about).getLastRequestedPermission());
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialogCall);
    }

    @Test
    public void callButtonsOfSigninBusAttendanceAndHistroyListTheNumbersAndDial() throws Exception {
        TestSupport.server();
        // Granting up front means none of the three screens asks for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        String[] numbers = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.SchoolNumbers);
        ActivityController<Signin> signin = Robolectric.buildActivity(Signin.class).setup();
        // BusAttendance and Histroy are built after signIn. Histroy also receives a student id and
        // name as extras.
        TestSupport.signIn("G1001", "Anil Kumar", "501");
        ActivityController<BusAttendance> bus = Robolectric.buildActivity(BusAttendance.class).setup();
        ActivityController<Histroy> history = Robolectric.buildActivity(Histroy.class,
                new Intent().putExtra("StndID", "2001").putExtra("StndName", "Arjun Kumar")).setup();
        ActivityController<?>[] screens = {signin, bus, history};
        // Signin's call button has its own id, while the other two screens share R.id.Call.
        int[] buttons = {R.id.direct_cal_btn, R.id.Call, R.id.Call};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = (Activity) screens[i].get();
            tap(screen.findViewById(buttons[i]));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof CustomDialogCall && dialog.isShowing());
            ListView list = (ListView) dialog.findViewById(R.id.listView1);
            assertEquals(numbers.length, list.getAdapter().getCount());
            shadowOf(list).performItemClick(1);
            assertEquals("tel:" + numbers[1], shadowOf(screen).getNextStartedActivity().getDataString());
            // Each screen is closed once it has been checked, before the next one is tapped.
            screens[i].close();
        }
    }

    @Test
    public void helpOpensTheUserGuide() {
        Signin signin = Robolectric.buildActivity(Signin.class).setup().get();
        tap(signin.findViewById(R.id.Help));
        Intent view = shadowOf(signin).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The space in the guide's file name is percent-encoded as %20 in the data URI.
        assertEquals(signin.getString(R.string.pdfurl) + "User%20Guide%20V3.pdf", view.getDataString());
    }
}
