/*
 * Tests the full-screen bus tracking screen, reading its map as text whose first line is the
 * camera, the second the home marker and the third the bus marker. track() saves a home position,
 * opens TrackBusMapFragment with the student's extras and keeps the map's view for lines() and
 * bus(). poll() moves the looper clock ten seconds to set off the next poll, then steps it until
 * its answer arrives. endMessage() reads the text of the latest message dialog, which is how the
 * end of a trip is seen.
 */
package com.galbevo.AbuDhabIndianSchool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbevo.AbuDhabIndianSchool.Tracking.TrackBusMapFragment;
import com.google.android.gms.maps.SupportMapFragment;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import schoolserver.SchoolServer;

/** The full-screen tracking of a child's bus. */
@RunWith(RobolectricTestRunner.class)
public class TrackBusTest {

    /**
     * The map fragment's view, a TextView in these tests, set by each call of track().
     */
    private TextView map;

    private TrackBusMapFragment track(String studentId, String type, String name) throws Exception {
        // The home marker is drawn from these saved preferences, so it lands at 24.47, 54.38.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("lat", "24.47").putString("long", "54.38").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackBusMapFragment.class)
                .putExtra("Std_ID", studentId).putExtra("type", type).putExtra("Std_Name", name);
        TrackBusMapFragment screen = Robolectric.buildActivity(TrackBusMapFragment.class, intent).setup().get();
        map = (TextView) ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getView();
        // Runs the screen's startup tasks so the map has been filled before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The map's text: the camera, then a line a marker ("title - snippet @ lat, lng [turned degrees]"). */
    private String[] lines() {
        return map.getText().toString().split("\n");
    }

    /** The bus's latitude, longitude and (when turned) rotation, read from its line. */
    private double[] bus() {
        // The bus is the third line: "... @ 24.478, 54.372 turned 317.8" splits at ", " and "
        // turned " into 24.478, 54.372 and 317.8, and an unturned bus gives only the two
        // coordinates.
        String line = lines()[2];
        return Arrays.stream(line.substring(line.indexOf(" @ ") + 3).split(",? (turned )?"))
                .mapToDouble(Double::parseDouble).toArray();
    }

    /** Lets the next poll run (ten seconds apart on mobile data) and its answer and the bus's move arrive. */
    private void poll(java.util.function.BooleanSupplier arrived) throws InterruptedException {
        // Moves the clock past the ten-second poll delay, then keeps stepping it in 100 ms slices
        // until the answer and the marker's glide have reached the map.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return arrived.getAsBoolean();
        });
    }

    private static String endMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Empty when no dialog is up or the latest dialog has no txt_dia view, as with the network
        // settings dialog.
        return dialog == null || dialog.findViewById(R.id.txt_dia) == null ? ""
                : ((TextView) dialog.findViewById(R.id.txt_dia)).getText().toString();
    }

    @Test
    public void busMovesAndTurnsUntilTheChildIsDropped() throws Exception {
        TestSupport.server();
        track("2003", "schooltohome", "Omar Noor");
        TestSupport.waitFor(() -> lines().length == 3);
        // The home marker sits at the position track() saved.
        assertTrue(lines()[1], lines()[1].endsWith(" @ 24.47, 54.38"));
        assertTrue(lines()[2], lines()[2].startsWith("BUS-34 - Last Updated at :"));
        // The bus starts at the position the server reports before the first poll.
        assertTrue(lines()[2], lines()[2].endsWith(" @ 24.474, 54.376"));

        // Route R2 runs north-west from the school to the stop: the bus turns that way and glides there.
        poll(() -> bus()[0] > 24.47799);
        // Each poll moves the bus 0.004 north and 0.004 west; the thresholds are just below
        // 24.478, 24.482 and 24.486 so rounding cannot stall the wait.
        assertEquals(24.4780, bus()[0], 1e-9);
        assertEquals(54.3720, bus()[1], 1e-9);
        // A north-west bearing at this latitude: atan2(-0.004 cos 24.47°, 0.004) is about -42.3°,
        // that is about 317.7°, within the 1.0 tolerance.
        assertEquals(317.8, bus()[2], 1.0);
        poll(() -> bus()[0] > 24.48199);
        poll(() -> bus()[0] > 24.48599);
        poll(() -> endMessage().length() > 0);
        // The trip ends with the drop message once the bus has reached the stop.
        assertEquals("Omar Noor is dropped at stop", endMessage());
        // The bus marker stays on the map after the trip ends.
        assertEquals(3, lines().length);

        // Polling has stopped: thirty more seconds send no poll, so no answer brings the dialog again.
        ShadowDialog.getLatestDialog().dismiss();
        // Thirty seconds cover three ten-second poll periods, so a poll still scheduled would fire
        // here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // A real sleep, because a poll's answer comes back off the main thread.
        Thread.sleep(300); // time for the answers to any poll sent
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is still the dismissed one, so no new end message was raised.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void schoolTripEndsAtSchool() throws Exception {
        TestSupport.server();
        track("2001", "hometoschool", "Arjun Kumar");
        TestSupport.waitFor(() -> lines().length == 3);
        // Steps the clock a second at a time until the end message shows.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return endMessage().length() > 0;
        });
        assertEquals("Arjun Kumar is reached at school", endMessage());
    }

    @Test
    public void failedFirstRequestShowsTheErrorViewWhoseRetryBringsTheBus() throws Exception {
        SchoolServer server = TestSupport.server();
        // Column 9 of the second route row is route R2's path; it is kept so it can be put back
        // before the retry.
        String path = server.rows("route").get(1)[9];
        server.rows("route").get(1)[9] = ""; // route R2 without its path: the server answers 500
        View error = track("2003", "schooltohome", "Omar Noor").findViewById(R.id.error_view);
        TestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
        // Only the camera and home lines: no bus marker after the failed first request.
        assertEquals(2, lines().length);

        // The path is restored before Retry, so the second request succeeds.
        server.rows("route").get(1)[9] = path;
        ((ViewGroup) error).getChildAt(1).performClick(); // Retry
        TestSupport.waitFor(() -> lines().length == 3);
        assertTrue(lines()[2], lines()[2].startsWith("BUS-34 - Last Updated at :"));
        // A successful retry hides the error view again.
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void offlineShowsTheNetworkDialog() throws Exception {
        TestSupport.server();
        // Offline before the screen opens, so its start shows the network settings dialog instead
        // of requesting the bus.
        TestSupport.network(false);
        track("2003", "schooltohome", "Omar Noor");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Network settings", shadowOf(dialog).getTitle());
        assertEquals("Internet is Disabled. Please Enable", shadowOf(dialog).getMessage());
        // No bus line is drawn while offline.
        assertEquals(2, lines().length);
    }
}
