/*
 * Drives the attendance-history, feedback and typing-animation screens under Robolectric against
 * the local school server that TestSupport.server() starts. Each test asserts what a screen shows
 * and what the server receives. Screens that load over the network are polled with waitFor until
 * their adapter, chart data or dialog text appears. tap and dialogText are shared helpers that
 * SettingsTest also imports. The animation tests pause the Choreographer and move the main
 * looper's clock in fixed steps, reading the typed text frame by frame.
 */
package com.galbevo.AbuDhabIndianSchool;

import static com.galbevo.AbuDhabIndianSchool.TestSupport.server;
import static com.galbevo.AbuDhabIndianSchool.TestSupport.signIn;
import static com.galbevo.AbuDhabIndianSchool.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import schoolserver.SchoolServer;

/** Attendance history, feedback and the animation screen. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Sends a down at time 0 and an up at time 10 at point (1,1), so the view sees a whole tap;
     * the looper is then idled because a view runs its click listener from a posted message, not
     * inside dispatchTouchEvent.
     */
    static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the message of the most recent dialog only while that dialog is showing and has a
     * txt_dia view, otherwise null, so waitFor loops can compare against it before any dialog
     * appears.
     */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.txt_dia);
        return dialog.isShowing() && message != null ? message.getText().toString() : null;
    }

    /**
     * Set only by tests that open BusAttendance and stays null in the others, which is why
     * tearDown checks it.
     */
    private ActivityController<BusAttendance> controller;

    /** Leaves BusAttendance, so its five-second refresh stops. */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.close();
        }
    }

    /**
     * Casts the found view to TextView, so the id must name a TextView in that activity's layout.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void historyButtonShowsCountsChartAndDaysOfTheChild() throws Exception {
        server();
        signIn("G1001", "Anil Kumar", "501");
        controller = Robolectric.buildActivity(BusAttendance.class).setup();
        BusAttendance bus = controller.get();
        ListView children = bus.findViewById(R.id.listView1_bus);
        // The list gets its adapter only after the server answers, so the adapter's presence marks
        // the children as loaded.
        waitFor(() -> children.getAdapter() != null);
        // Builds row 0's view from the adapter and taps its history button; the next started
        // activity must then be Histroy.
        tap(children.getAdapter().getView(0, null, children).findViewById(R.id.histroy));
        Intent intent = shadowOf(bus).getNextStartedActivity();
        assertEquals(Histroy.class.getName(), intent.getComponent().getClassName());

        // Starts Histroy with the very intent BusAttendance sent, so its extras carry the child
        // from row 0.
        Histroy history = Robolectric.buildActivity(Histroy.class, intent).setup().get();
        ListView days = history.findViewById(R.id.listView1);
        waitFor(() -> days.getAdapter() != null);
        assertEquals("Arjun Kumar", text(history, R.id.StndName));
        // 2001: PPLPAPPPPLPPPAPPPPPL, from yesterday backwards
        assertEquals(Arrays.asList("20", "15", "2", "3"), Arrays.asList(text(history, R.id.totaldays),
                text(history, R.id.PresentDays), text(history, R.id.AbsentDays), text(history, R.id.LeavesDays)));
        // The slices are percentages of the 20 days: 15 present gives 75, 2 absent gives 10 and 3
        // late gives 15, in the x-value order onTime, Absent, Late.
        PieData pie = ((PieChart) history.findViewById(R.id.chart1)).getData();
        assertEquals(Arrays.asList("onTime ", "Absent ", "Late "), pie.getXVals());
        List<Float> values = new ArrayList<>();
        for (Entry entry : pie.getDataSet().getEntries()) {
            values.add(entry.getVal());
        }
        assertEquals(Arrays.asList(75f, 10f, 15f), values);
        // There is one row per day, so 20 rows; row 2 is the third day back, three days before
        // today, and the third letter in the string above is L.
        assertEquals(20, days.getAdapter().getCount());
        View day = days.getAdapter().getView(2, null, days);
        assertEquals(LocalDate.now().minusDays(3).toString(), ((TextView) day.findViewById(R.id.atndceDate)).getText());
        assertEquals("Late", ((TextView) day.findViewById(R.id.atndceStauts)).getText().toString());
    }

    @Test
    public void aChildWithoutDaysGetsNoSlicesAndNoList() throws Exception {
        server();
        // Child 2999 has no attendance rows on the server.
        Histroy history = Robolectric.buildActivity(Histroy.class,
                new Intent().putExtra("StndID", "2999").putExtra("StndName", "New Child")).setup().get();
        PieChart chart = history.findViewById(R.id.chart1);
        // The chart gets data even when there are no days, so its presence shows that the answer
        // arrived.
        waitFor(() -> chart.getData() != null);
        assertTrue(chart.getData().getXVals().isEmpty());
        assertEquals("0", text(history, R.id.totaldays));
        // With zero days the list is left with no adapter at all rather than an empty one.
        assertEquals(null, ((ListView) history.findViewById(R.id.listView1)).getAdapter());
    }

    @Test
    public void historyOpensAfterAboutSetUpTheImageLoader() throws Exception {
        server();
        ImageLoader.getInstance().destroy(); // a fresh process: About's loader settings come first
        // About runs first and configures the shared ImageLoader; Histroy is then opened in the
        // same process and must still load all 20 days.
        Robolectric.buildActivity(About.class).setup();
        Histroy history = Robolectric.buildActivity(Histroy.class,
                new Intent().putExtra("StndID", "2001").putExtra("StndName", "Arjun Kumar")).setup().get();
        waitFor(() -> ((PieChart) history.findViewById(R.id.chart1)).getData() != null);
        assertEquals("20", text(history, R.id.totaldays));
    }

    @Test
    public void turningTheScreenWhileItLoadsClosesTheOldDialog() throws Exception {
        SchoolServer server = server();
        ActivityController<Histroy> screen;
        Dialog loading;
        synchronized (server) { // the server answers only after the turn
            screen = Robolectric.buildActivity(Histroy.class,
                    new Intent().putExtra("StndID", "2001").putExtra("StndName", "Arjun Kumar")).setup();
            // The loading dialog is captured while the request is held, so the test can check that
            // this first instance's dialog goes away once the activity is recreated.
            loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            screen.recreate();
        }
        // A dialog still showing here would belong to the destroyed activity.
        assertFalse(loading.isShowing());
        // After recreate, screen.get() returns the new activity, which must still receive the
        // answer and show 20 days.
        Histroy turned = screen.get();
        waitFor(() -> ((PieChart) turned.findViewById(R.id.chart1)).getData() != null);
        assertEquals("20", text(turned, R.id.totaldays));
    }

    @Test
    public void aFailedRequestShowsNoDaysOfTheChildBefore() throws Exception {
        SchoolServer server = server();
        Histroy arjun = Robolectric.buildActivity(Histroy.class,
                new Intent().putExtra("StndID", "2001").putExtra("StndName", "Arjun Kumar")).setup().get();
        waitFor(() -> ((PieChart) arjun.findViewById(R.id.chart1)).getData() != null);
        server.rows("attendance").get(1)[1] = "PH"; // a holiday the server cannot count: it answers with an error
        // Meera is opened after Arjun's screen loaded 20 days; the failed answer must leave
        // totaldays empty rather than show any count, such as Arjun's 20.
        Histroy meera = Robolectric.buildActivity(Histroy.class,
                new Intent().putExtra("StndID", "2002").putExtra("StndName", "Meera Kumar")).setup().get();
        waitFor(() -> ((PieChart) meera.findViewById(R.id.chart1)).getData() != null);
        assertEquals("", text(meera, R.id.totaldays));
    }

    @Test
    public void feedbackIsSentConfirmedAndCleared() throws Exception {
        SchoolServer server = server();
        // signIn stores parent 501, which the feedback request sends as parent_id alongside the
        // intent's studentID.
        signIn("G1001", "Anil Kumar", "501");
        Feedback feedback = Robolectric.buildActivity(Feedback.class,
                new Intent().putExtra("studentID", "2001").putExtra("studentName", "Arjun Kumar")).setup().get();
        EditText email = feedback.findViewById(R.id.EmaileditText);
        EditText description = feedback.findViewById(R.id.DescriptionEditText3);
        email.setText("anil@example.com");
        description.setText("The bus was late today.");
        tap(feedback.findViewById(R.id.Send));
        // The success text appears only after the server has answered, so waitFor polls dialogText
        // until it matches.
        waitFor(() -> "Your message has been successfully sent.".equals(dialogText()));
        Map<String, String> sent = server.feedback().get(0);
        assertEquals(Arrays.asList("2001", "501", "anil@example.com", "The bus was late today."), Arrays.asList(
                sent.get("student_id"), sent.get("parent_id"), sent.get("email"), sent.get("description")));
        // Confirming the success dialog empties both fields.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals("", email.getText().toString());
        assertEquals("", description.getText().toString());
    }

    @Test
    public void feedbackNeedsADescriptionAndAConnection() throws Exception {
        SchoolServer server = server();
        // There is no sign-in and no email: the second tap shows the connection message while the
        // email is still empty, so only the description is required to pass the field check.
        Feedback feedback = Robolectric.buildActivity(Feedback.class,
                new Intent().putExtra("studentID", "2001")).setup().get();
        tap(feedback.findViewById(R.id.Send));
        assertEquals("Please Fill Required Fields.", dialogText());
        ((EditText) feedback.findViewById(R.id.DescriptionEditText3)).setText("Hello");
        // With the network off the second tap stops at the connection message, and the server's
        // feedback list stays empty.
        TestSupport.network(false);
        tap(feedback.findViewById(R.id.Send));
        assertEquals("You don't have internet connection.", dialogText());
        assertTrue(server.feedback().isEmpty());
    }

    @Test
    public void animationScreenTypesLoadingAgainAndAgain() {
        // Only the test moves the clock here: the image's frames wait for it.
        ShadowChoreographer.setPaused(true);
        animation screen = Robolectric.buildActivity(animation.class).setup().get();
        TextView typewriter = screen.findViewById(R.id.typewriter);
        List<String> shown = new ArrayList<>();
        // Runs up to 200 steps of 50 ms, ten seconds in all, and ends early once "Loading..." has
        // been recorded a second time, which is when its last index passes its first.
        for (int i = 0; i < 200 && shown.lastIndexOf("Loading...") <= shown.indexOf("Loading..."); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            String text = typewriter.getText().toString();
            // Every text seen, the empty string included, must be a prefix of "Loading...".
            assertTrue(text, "Loading...".startsWith(text));
            // Only changes are recorded, so shown holds each typed stage once per pass.
            if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(text)) {
                shown.add(text);
            }
        }
        // typed out, started again from nothing, typed out again: L, Lo, ..., Loading..., "", L, ...
        int first = shown.indexOf("Loading...");
        // again is the first "" after the first full text, turned back into an index of the whole
        // list.
        int again = shown.subList(first, shown.size()).indexOf("") + first;
        // From "" the ten characters come back one per recorded stage: again + 1 is "L", again + 3
        // is "Loa", and again + 10 is "Loading..." once more.
        assertEquals(shown.toString(), "Loading...", shown.get(again + 10));
        assertTrue(screen.findViewById(R.id.imageView1).isShown());
    }

    @Test
    public void animationScreenTypesNoMoreOnceClosed() {
        ShadowChoreographer.setPaused(true);
        ActivityController<animation> screen = Robolectric.buildActivity(animation.class).setup();
        TextView typewriter = screen.get().findViewById(R.id.typewriter);
        // The screen is closed before the clock moves; the text is still empty ten seconds later,
        // so nothing keeps typing after the screen is gone.
        screen.close();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("", typewriter.getText().toString());
    }
}
