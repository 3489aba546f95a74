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
import android.widget.TextView;

import com.galbevo.AbuDhabIndianSchool.Tracking.TrackBusMapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Job 16: the full-screen tracking of a child's bus. */
@RunWith(RobolectricTestRunner.class)
public class TrackBusTest {

    private GoogleMap map;

    private TrackBusMapFragment track(String studentId, String type, String name) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("lat", "24.47").putString("long", "54.38").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackBusMapFragment.class)
                .putExtra("Std_ID", studentId).putExtra("type", type).putExtra("Std_Name", name);
        TrackBusMapFragment screen = Robolectric.buildActivity(TrackBusMapFragment.class, intent).setup().get();
        ((SupportMapFragment) screen.f().a(R.id.map)).getMapAsync(m -> map = m);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Lets the next poll run (ten seconds apart on mobile data) and its answer and the bus's move arrive. */
    private void poll(java.util.function.BooleanSupplier arrived) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return arrived.getAsBoolean();
        });
    }

    private static String endMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || dialog.findViewById(R.id.txt_dia) == null ? ""
                : ((TextView) dialog.findViewById(R.id.txt_dia)).getText().toString();
    }

    @Test
    public void busMovesAndTurnsUntilTheChildIsDropped() throws Exception {
        TestSupport.server();
        track("2003", "schooltohome", "Omar Noor");
        TestSupport.waitFor(() -> map.getMarkers().size() == 2);
        assertEquals(new LatLng(24.47, 54.38), map.getMarkers().get(0).getPosition());
        Marker bus = map.getMarkers().get(1);
        assertEquals("BUS-34", bus.getTitle());
        assertTrue(bus.getSnippet().startsWith("Last Updated at :"));
        assertEquals(new LatLng(24.4740, 54.3760), bus.getPosition());

        // Route R2 runs north-west from the school to the stop: the bus turns that way and glides there.
        poll(() -> bus.getPosition().latitude > 24.47799);
        assertEquals(24.4780, bus.getPosition().latitude, 1e-9);
        assertEquals(54.3720, bus.getPosition().longitude, 1e-9);
        assertEquals(317.8, bus.getRotation(), 1.0);
        poll(() -> bus.getPosition().latitude > 24.48199);
        poll(() -> bus.getPosition().latitude > 24.48599);
        poll(() -> endMessage().length() > 0);
        assertEquals("Omar Noor is dropped at stop", endMessage());
        assertEquals(2, map.getMarkers().size());

        // Polling has stopped: no further answer brings the dialog again.
        Dialog end = ShadowDialog.getLatestDialog();
        end.dismiss();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void schoolTripEndsAtSchool() throws Exception {
        TestSupport.server();
        track("2001", "hometoschool", "Arjun Kumar");
        TestSupport.waitFor(() -> map.getMarkers().size() == 2);
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return endMessage().length() > 0;
        });
        assertEquals("Arjun Kumar is reached at school", endMessage());
    }

    @Test
    public void offlineShowsTheNetworkDialog() throws Exception {
        TestSupport.server();
        TestSupport.network(false);
        track("2003", "schooltohome", "Omar Noor");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Network settings", shadowOf(dialog).getTitle());
        assertEquals("Internet is Disabled. Please Enable", shadowOf(dialog).getMessage());
        assertEquals(1, map.getMarkers().size());
    }
}
