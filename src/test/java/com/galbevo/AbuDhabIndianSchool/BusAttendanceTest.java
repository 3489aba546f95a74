/*
 * Robolectric tests of BusAttendance. They cover the attendance tab with each child's trip status,
 * the vehicle tab with its map and the link to tracking, the stop buttons, the calls to the bus
 * numbers, and the monthly notice board. open, or openWithNotices, starts the server, signs in a
 * parent and builds the screen, storing controller and screen in fields that the other helpers
 * read. After each test, close ends the activity. In the middle of a test, pollBus changes the
 * server's bus state by fetching the fleetview URL, and the screen's refresh or pauseAndResume
 * then shows the change. Every wait goes through until, which idles the main looper in 20 ms steps
 * so delayed and posted work runs.
 */
package com.galbevo.AbuDhabIndianSchool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galbevo.AbuDhabIndianSchool.Tracking.TrackBusMapFragment;

import java.net.URL;
import java.time.Duration;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.TextStyle;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

/** The parent's main screen, its three tabs and the calls from it. */
@RunWith(RobolectricTestRunner.class)
public class BusAttendanceTest {

    /**
     * Set by open or openWithNotices. Every test here calls one of them, and close dereferences
     * controller.
     */
    private BusAttendance screen;
    private ActivityController<BusAttendance> controller;

    private BusAttendance open(String user, String parentId) throws Exception {
        TestSupport.server();
        TestSupport.signIn(user, "Parent", parentId);
        controller = Robolectric.buildActivity(BusAttendance.class).setup();
        screen = controller.get();
        return screen;
    }

    /** Leaves the screen, so its five-second refresh stops. */
    @After
    public void close() {
        controller.close();
    }

    /** Waits, drawing frames, until the condition holds. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        TestSupport.waitFor(() -> {
            // Each check advances the looper clock by 20 ms, so a five-second refresh becomes due
            // after about 250 checks (5000 / 20).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    private static void tap(View v) {
        // Both events use time 0. The idle afterwards runs whatever the tap posted before the
        // caller reads any view.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the message view of the most recent dialog, so a dialog must already be open.
        return ((TextView) dialog.findViewById(R.id.txt_dia)).getText().toString();
    }

    /** Opens the attendance tab and waits for the children's rows. */
    private ListView attendanceTab(int children) throws InterruptedException {
        tap(screen.findViewById(R.id.student_ifo));
        ListView list = screen.findViewById(R.id.listView1_bus);
        // Waits until the adapter holds exactly the expected number of children and at least one
        // row view exists.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == children && list.getChildCount() > 0);
        return list;
    }

    /** The row's view, scrolled into sight (the list shows about one row at a time). */
    private static View row(ListView list, int position) throws InterruptedException {
        // After setSelection, the row's child index is its position minus the first visible
        // position. For example, position 1 with first visible 1 gives child 0.
        list.setSelection(position);
        until(() -> list.getFirstVisiblePosition() <= position && list.getLastVisiblePosition() >= position);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void select(ListView list, int position) throws InterruptedException {
        // The row's position is also passed as its id.
        list.performItemClick(row(list, position), position, position);
    }

    private static String rowName(ListView list, int position) throws InterruptedException {
        return ((TextView) row(list, position).findViewById(R.id.bus_info_stnd_Name)).getText().toString();
    }

    /** Moves the child's bus as the tracking screen's polls do. */
    private void pollBus(String studentId, String type, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            // Only the request matters; the response body is never read.
            new URL(screen.getString(R.string.loginWeb) + "fleetview.php?student_id=" + studentId + "&type=" + type)
                    .openStream().close();
        }
    }

    /** Leaving and coming back restarts the refresh timer, whose first tick is at once. */
    private void pauseAndResume() {
        // Pausing and resuming restarts the refresh timer, so the next refresh runs without the
        // five-second wait.
        controller.pause().resume();
    }

    @Test
    public void attendanceListsChildrenShowsTripAndRefreshes() throws Exception {
        open("G1002", "502");
        ListView list = attendanceTab(2);
        // Row 1 is read first, so scrolling to it and then back to row 0 is exercised.
        assertEquals("Layla Noor", rowName(list, 1));
        assertEquals("Omar Noor", rowName(list, 0));
        // The first child is shown: schooltohome, picked at school, not yet dropped.
        assertEquals("Omar Noor", text(R.id.NameOfStdntVehicleInfo));
        assertEquals("BUS-34", text(R.id.vehicleNumber));
        assertTrue(shown(R.id.btnSchool_Pickup));
        assertFalse(shown(R.id.btnStop_drop_off));
        assertEquals("", text(R.id.TrackBus));

        // The bus reaches the stop; the five-second refresh shows it without adding rows.
        pollBus("2003", "schooltohome", 5);
        until(() -> text(R.id.TrackBus).equals("Dropped at the stop."));
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(shown(R.id.btnStop_drop_off));

        // Selecting Layla's row switches the whole detail area to her trip.
        select(list, 1);
        assertEquals("Layla Noor", text(R.id.NameOfStdntVehicleInfo));
        assertEquals("Not Picked.", text(R.id.TrackBus));
        assertFalse(shown(R.id.btnStopPick));
    }

    @Test
    public void tripStatusesDecideWhatIsShown() throws Exception {
        open("G1001", "501");
        ListView list = attendanceTab(2);
        // hometoschool, picked ("1"), not yet at school ("0"), no afternoon leg (null times).
        assertTrue(shown(R.id.Stop_Pickup));
        assertTrue(shown(R.id.btnStopPick));
        assertFalse(shown(R.id.btn_Schooldrop_off));
        assertFalse(shown(R.id.School_Pickup));
        assertFalse(shown(R.id.btnSchool_Pickup));
        assertEquals("", text(R.id.TrackBus));

        // No transport: statuses "0", no times at all.
        select(list, 1);
        assertEquals("Meera Kumar", text(R.id.NameOfStdntVehicleInfo));
        assertFalse(shown(R.id.Stop_Pickup));
        assertFalse(shown(R.id.btnStopPick));
        assertFalse(shown(R.id.Stop_drop_off));

        // The bus reaches school (morning drop "2"): shown after the next refresh, with the time it arrived.
        select(list, 0);
        // Truncating to whole seconds lets an arrival shown with second precision compare
        // correctly. For example, a start of 10:15:30.7 becomes 10:15:30, so an arrival shown as
        // 10:15:30 still passes.
        LocalTime start = LocalTime.now().withNano(0);
        pollBus("2001", "hometoschool", 5);
        // Instead of waiting for the five-second tick, the test forces the refresh that picks up
        // the polled state.
        pauseAndResume();
        until(() -> text(R.id.TrackBus).equals("Dropped at the stop."));
        assertTrue(shown(R.id.btn_Schooldrop_off));
        LocalTime arrived = LocalTime.parse(text(R.id.School_drop_off));
        assertTrue(arrived + " before " + start, !arrived.isBefore(start) && !arrived.isAfter(LocalTime.now()));
    }

    @Test
    public void vehicleTabShowsBusAndOpensTracking() throws Exception {
        open("G1001", "501");
        // Before the attendance tab has loaded, the vehicle tab only shows a prompt in a dialog.
        tap(screen.findViewById(R.id.vehicle_info));
        assertEquals("Load data by pressing Attendace Button.", dialogText());

        ListView list = attendanceTab(2);
        select(list, 1);
        tap(screen.findViewById(R.id.vehicle_info));
        assertEquals("The child does not use school transport.", dialogText());

        select(list, 0);
        tap(screen.findViewById(R.id.vehicle_info));
        // For Arjun, the click area appears and the last line of the map is route R1 at the bus's
        // first position.
        assertTrue(shown(R.id.RelativeListvieewClick));
        assertEquals("Click here for full screen view.", text(R.id.TrackBus));
        until(() -> TestSupport.mapText(screen).endsWith("\nR1 @ 24.45, 54.35"));

        // The bus moves; on a later visit of the tab the map shows it once, where it is now.
        pollBus("2001", "hometoschool", 1);
        pauseAndResume();
        until(() -> {
            tap(screen.findViewById(R.id.vehicle_info));
            return TestSupport.mapText(screen).endsWith("\nR1 @ 24.454, 54.356");
        });
        // The map text has three lines in all: its first line plus two marker lines, the last of
        // which is the bus at its new place.
        assertEquals(3, TestSupport.mapText(screen).split("\n").length);

        // The click area starts TrackBusMapFragment with the child's id, the trip type and the
        // child's name as extras.
        screen.findViewById(R.id.RelativeListvieewClick).performClick();
        Intent track = shadowOf(screen).getNextStartedActivity();
        assertEquals(TrackBusMapFragment.class.getName(), track.getComponent().getClassName());
        assertEquals("2001", track.getStringExtra("Std_ID"));
        assertEquals("hometoschool", track.getStringExtra("type"));
        assertEquals("Arjun Kumar", track.getStringExtra("Std_Name"));
    }

    @Test
    public void stopButtonsOpenTheMapAtTheirPointOrSayNoLocation() throws Exception {
        open("G1002", "502");
        ListView list = attendanceTab(2);
        screen.findViewById(R.id.btnStopPick).performClick();
        Intent stop = shadowOf(screen).getNextStartedActivity();
        assertEquals(CurrentLocationStopAndPick.class.getName(), stop.getComponent().getClassName());
        // Building the map activity from the intent that was just started, then idling, shows a
        // marker at the stop's coordinates.
        CurrentLocationStopAndPick map = Robolectric.buildActivity(CurrentLocationStopAndPick.class, stop).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String shown = TestSupport.mapText(map);
        assertTrue(shown, shown.contains("@ 24.49, 54.36"));

        screen.findViewById(R.id.btn_Schooldrop_off).performClick();
        // The latitude travels as a string and keeps four decimals ("24.4700").
        assertEquals("24.4700", shadowOf(screen).getNextStartedActivity().getStringExtra("Latitude"));

        // Layla was not picked: her stop has no location.
        select(list, 1);
        screen.findViewById(R.id.btnStopPick).performClick();
        assertEquals("No location", ShadowToast.getTextOfLatestToast());
    }

    private void callOption(int position) {
        // The first idle lets the options dialog appear; the second lets the resulting call intent
        // or message be posted.
        shadowOf(Looper.getMainLooper()).idle();
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
        shadowOf(options).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callsTheAttendantOrTheDriverOrSaysTheNumberIsMissing() throws Exception {
        open("G1001", "501");
        ListView list = attendanceTab(2);
        // The first press requests CALL_PHONE. Once the grant result is delivered, the options
        // dialog opens.
        screen.findViewById(R.id.ContactNub).performClick();
        PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        screen.onRequestPermissionsResult(asked.requestCode, new String[] {Manifest.permission.CALL_PHONE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        callOption(0);
        // Options 0 and 1 dial two different numbers taken from the child's trip.
        assertEquals("tel:0551110002", shadowOf(screen).getNextStartedActivity().getDataString());
        // The permission is already held, so this press opens the options directly.
        screen.findViewById(R.id.ContactNub).performClick();
        callOption(1);
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0551110001", call.getDataString());

        // Meera has no school transport, so no bus attendant to call.
        select(list, 1);
        screen.findViewById(R.id.ContactNub).performClick();
        callOption(0);
        assertEquals("Phone number not available.", dialogText());
    }

    /** The month grid's own (not greyed) cell of that day, or null while the grid lacks it. */
    private Button dayCell(String day) {
        GridView grid = screen.findViewById(R.id.gridview_dayscount);
        // The title's first word is the month. The 14th's cell therefore needs a tag that starts
        // with "14|", then that month, then "|", which skips greyed cells carrying a neighbouring
        // month.
        String month = text(R.id.title).split(" ")[0];
        for (int i = 0; i < grid.getChildCount(); i++) {
            Button b = grid.getChildAt(i).findViewById(R.id.calendar_day_gridcellText);
            if (b.getText().toString().equals(day) && b.getTag().toString().startsWith(day + "|" + month + "|")) {
                return b;
            }
        }
        return null;
    }

    private boolean marked(String day) {
        Button cell = dayCell(day);
        // A day counts as marked when its own cell exists, is enabled, and the eventtitle view
        // beside it is visible.
        return cell != null && cell.isEnabled()
                && ((View) cell.getParent()).findViewById(R.id.eventtitle).getVisibility() == View.VISIBLE;
    }

    private static String noticeTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.event_title)).getText().toString();
    }

    private static String monthTitle(YearMonth month) {
        // Builds the expected title from the English month name plus the year, whatever the device
        // locale.
        return month.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + month.getYear();
    }

    @Test
    public void noticeBoardTurnsMonthsOnAFrenchDevice() throws Exception {
        Locale locale = Locale.getDefault();
        // The default locale is switched to French, and the finally block restores it so later
        // tests are unaffected. Month turning must still mark the 14th this month and the 18th in
        // the previous month.
        Locale.setDefault(Locale.FRENCH);
        try {
            open("G1001", "501");
            until(() -> marked("14"));
            screen.findViewById(R.id.previous).performClick();
            until(() -> marked("18"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void noticeBoardMarksDaysAndListsTheMonth() throws Exception {
        open("G1001", "501");
        YearMonth now = YearMonth.now();
        until(() -> marked("14"));
        assertEquals(monthTitle(now), text(R.id.title));
        // The 13th carries no notice, so it stays unmarked.
        assertFalse(marked("13"));
        dayCell("14").performClick();
        assertEquals("Sports Day", noticeTitle());
        assertEquals("Annual sports day on the school ground. Sports uniform required.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.eveny_detail)).getText().toString());

        screen.findViewById(R.id.previous).performClick();
        assertEquals(monthTitle(now.minusMonths(1)), text(R.id.title));
        until(() -> marked("18"));

        // The list view of that month; a row opens its notice.
        screen.findViewById(R.id.list_view_button).performClick();
        ListView notices = screen.findViewById(R.id.listView2_calendar);
        until(() -> notices.getChildCount() == 1);
        notices.getChildAt(0).performClick();
        assertEquals("Parents Meeting", noticeTitle());
        // Three months on, no notice: the list is empty and opening it says so.
        for (int i = 0; i < 4; i++) {
            screen.findViewById(R.id.next).performClick();
        }
        assertEquals(monthTitle(now.plusMonths(3)), text(R.id.title));
        until(() -> notices.getAdapter().getCount() == 0);
        screen.findViewById(R.id.list_view_button).performClick();
        // After two taps the list button is back at opening the list. For a month with no notices,
        // that shows the "No Notice." message instead.
        screen.findViewById(R.id.list_view_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No Notice.", dialogText());

        // The months wrap at the year's end both ways.
        screen.findViewById(R.id.list_view_button).performClick();
        YearMonth shown = now.plusMonths(3);
        // Steps forward to December. For example, if now+3 is October, two more taps are needed.
        while (shown.getMonthValue() != 12) {
            screen.findViewById(R.id.next).performClick();
            shown = shown.plusMonths(1);
        }
        // From December, next goes to January of the following year, and previous goes back to
        // December.
        screen.findViewById(R.id.next).performClick();
        assertEquals("January " + (shown.getYear() + 1), text(R.id.title));
        screen.findViewById(R.id.previous).performClick();
        assertEquals("December " + shown.getYear(), text(R.id.title));
    }

    /** Opens the screen on the server's data with these notices added (id, months from now, day, title, text). */
    private void openWithNotices(String[]... notices) throws Exception {
        // The rows are appended to the server's notice list before sign-in, so the screen loads
        // them with the rest.
        TestSupport.server().rows("notice").addAll(java.util.Arrays.asList(notices));
        TestSupport.signIn("G1001", "Parent", "501");
        controller = Robolectric.buildActivity(BusAttendance.class).setup();
        screen = controller.get();
    }

    @Test
    public void noticeOnADayAlsoGreyedFromLastMonthLeavesTheOtherDaysInPlace() throws Exception {
        // The previous month's last day also shows, greyed, in this month's first row.
        YearMonth now = YearMonth.now();
        // Takes the shorter of the two month lengths, so the day exists in both months. For
        // example, 31 and 30 give 30, which exists both as a greyed cell from the previous month
        // and as this month's own cell; dayCell must pick the latter.
        String day = "" + Math.min(now.minusMonths(1).lengthOfMonth(), now.lengthOfMonth());
        openWithNotices(new String[] {"8", "0", day, "Closing Day", "The school closes at noon."});
        until(() -> marked("14"));
        dayCell("14").performClick();
        assertEquals("Sports Day", noticeTitle());
        // A day at the month's end, in the grid's last rows, is marked too.
        until(() -> marked(day));
        dayCell(day).performClick();
        assertEquals("Closing Day", noticeTitle());
    }

    @Test
    public void monthWithMoreNoticesThanColoursListsThemAll() throws Exception {
        // 29 notices more: this month has 32, one more than the colours.
        String[][] notices = new String[29][];
        for (int i = 0; i < notices.length; i++) {
            // The ids run from 10 to 38, and the days cycle through 1 to 28, so i = 28 ("Notice
            // 29") lands on day 1 again.
            notices[i] = new String[] {"" + (10 + i), "0", "" + (i % 28 + 1), "Notice " + (i + 1), "Text " + (i + 1)};
        }
        openWithNotices(notices);
        until(() -> marked("14"));
        screen.findViewById(R.id.list_view_button).performClick();
        ListView list = screen.findViewById(R.id.listView2_calendar);
        assertEquals(32, list.getAdapter().getCount());
        // A scrolled list hands a row that left the screen back to its adapter for another notice.
        View row = list.getAdapter().getView(31, list.getAdapter().getView(0, null, list), list);
        assertEquals("Notice 29", ((TextView) row.findViewById(R.id._Heading)).getText().toString());
    }
}
