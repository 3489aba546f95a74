/*
 * Checks push registration from BusAttendance and the handling of incoming push messages, with
 * G1001 signed in before each test. Registration requests appear as started service intents, which
 * the test hands to GCMIntentService itself. GCMRegistrar is polled until it reports registration
 * on the server, and then the server's stored id is compared. Every BusAttendance opened goes into
 * a list that tearDown closes.
 */
package com.galbevo.AbuDhabIndianSchool;

import static com.galbevo.AbuDhabIndianSchool.TestSupport.server;
import static com.galbevo.AbuDhabIndianSchool.TestSupport.signIn;
import static com.galbevo.AbuDhabIndianSchool.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

/** Push registration and push messages. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SchoolServer server;
    /**
     * Every BusAttendance opened, kept so that tearDown can close each one.
     */
    private final List<ActivityController<BusAttendance>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = server();
        signIn("G1001", "Anil Kumar", "501");
    }

    /** Leaves the BusAttendance screens, so their five-second refresh stops. */
    @After
    public void tearDown() {
        screens.forEach(ActivityController::close);
    }

    private void openBusAttendance() {
        screens.add(Robolectric.buildActivity(BusAttendance.class).setup());
    }

    @Test
    public void busAttendanceRegistersOnceAndTheIdReachesTheServer() throws Exception {
        openBusAttendance();
        // Opening BusAttendance with no stored id starts the registration request service.
        Intent registration = shadowOf(app).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTRATION", registration.getAction());
        // Handing the intent to GCMIntentService makes it process the registration with the id
        // that this intent carries.
        Robolectric.buildService(GCMIntentService.class, registration).create().startCommand(0, 1);
        waitFor(() -> GCMRegistrar.isRegisteredOnServer(app));
        assertEquals(registration.getStringExtra("registration_id"), server.registrations().get("G1001"));

        // A second open finds the stored id, shows a toast and starts no new request.
        openBusAttendance();
        assertTrue(ShadowToast.showedToast("Already registered with GCM"));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void anIdTheServerMissedIsSentAgain() throws Exception {
        // Stores an id in the "gcm" preferences while the server does not have it.
        app.getSharedPreferences("gcm", Context.MODE_PRIVATE).edit().putString("registration_id", "id-41").commit();
        openBusAttendance();
        waitFor(() -> GCMRegistrar.isRegisteredOnServer(app));
        assertEquals("id-41", server.registrations().get("G1001"));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void messageIsBroadcastAndNotifiedWithTheAppsSound() throws Exception {
        openBusAttendance();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Bus is late");
        // Delivers a message the same way a received push arrives.
        Robolectric.buildService(GCMIntentService.class, push).create().startCommand(0, 1);
        waitFor(() -> "New Message: Bus is late".equals(ShadowToast.getTextOfLatestToast()));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted asynchronously, so it is polled for under id 0.
        waitFor(() -> shadowOf(notifications).getNotification(0) != null);
        Notification shown = shadowOf(notifications).getNotification(0);
        assertEquals("Bus is late", shadowOf(shown).getContentText());
        // The sound points at the app's raw notification_sound resource rather than the system
        // default.
        assertEquals(Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.notification_sound),
                shown.sound);
    }
}
