/*
 * Checks the Settings screen's notification switches and their upload, the change-password dialog,
 * and logout from BusAttendance, with G1001 signed in before each test. open() builds Settings and
 * waits for its loading dialog to close, which is when the server's switch states have arrived.
 * changePassword fills the dialog's three fields and presses its confirm button. The server's
 * stored settings and parent rows are then read back to show what reached the server or stayed
 * unchanged.
 */
package com.galbevo.AbuDhabIndianSchool;

import static com.galbevo.AbuDhabIndianSchool.HistoryTest.dialogText;
import static com.galbevo.AbuDhabIndianSchool.HistoryTest.tap;
import static com.galbevo.AbuDhabIndianSchool.TestSupport.server;
import static com.galbevo.AbuDhabIndianSchool.TestSupport.signIn;
import static com.galbevo.AbuDhabIndianSchool.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Switch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import schoolserver.SchoolServer;

/** Settings, change password and logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private SchoolServer server;
    /**
     * Set only by the logout test and closed in tearDown when set.
     */
    private ActivityController<BusAttendance> controller;

    @Before
    public void setUp() throws Exception {
        server = server();
        signIn("G1001", "Anil Kumar", "501");
    }

    /** Leaves BusAttendance, so its five-second refresh stops. */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.close();
        }
    }

    /**
     * The app's default preferences, where Settings keeps each switch as "On" or "Off".
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Opens Settings and waits for the server's switch states. */
    private static Settings open() throws InterruptedException {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        // The latest dialog right after setup is the loading one, and it closes once the server's
        // states are shown.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        return settings;
    }

    private static void changePassword(Settings settings, String old, String password, String confirm) {
        // The fields and the button are looked up in the latest dialog, so no other dialog may
        // open between the tap and the lookups.
        tap(settings.findViewById(R.id.Change_password));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.old_password)).setText(old);
        ((EditText) dialog.findViewById(R.id.new_password)).setText(password);
        ((EditText) dialog.findViewById(R.id.confirm_new_password)).setText(confirm);
        dialog.findViewById(R.id.success).performClick();
    }

    @Test
    public void serverStatesShownAToggleStoredAndUploaded() throws Exception {
        Settings settings = open();
        List<Boolean> checked = new ArrayList<>();
        // The ids are read in this order so that the list lines up with the comment below.
        for (int id : new int[] {R.id.Gen_Not_switch1, R.id.Bus_Arriving_switch11, R.id.Stop_Pick_Up_switch2,
                R.id.School_Drop_Off_switch222, R.id.School_Pick_Up_switch234, R.id.Stop_Drop_Off_switch2543,
                R.id.Absent_switch3, R.id.Late_switch4}) {
            checked.add(((Switch) settings.findViewById(id)).isChecked());
        }
        // G1001: status, ariving, hpick On; sdrop, spick Off; hdrop, absent On; late Off
        assertEquals(Arrays.asList(true, true, true, false, false, true, true, false), checked);

        ((Switch) settings.findViewById(R.id.Late_switch4)).performClick();
        // The tap flips Late from Off to On and stores it at once, before any upload.
        assertEquals("On", prefs().getString("late", ""));
        tap(settings.findViewById(R.id.upload_settings));
        // The upload is asynchronous, so the server's value is polled until it reads On.
        waitFor(() -> "On".equals(server.settings("G1001").get("late")));
        // Only late changed; the other seven keep the states read when the screen opened.
        assertEquals("{status=On, hpick=On, hdrop=On, spick=Off, sdrop=Off, ariving=On, absent=On, late=On}",
                server.settings("G1001").toString());
    }

    @Test
    public void uploadWithoutAChangeSaysSo() throws Exception {
        // The screen under test is a second Settings, opened after a first one was finished.
        open().finish();
        Settings settings = open();
        tap(settings.findViewById(R.id.upload_settings));
        // The message is read right after the tap, with no wait, so it comes without a server
        // answer.
        assertEquals("The settings have not changed.", dialogText());
    }

    @Test
    public void newPasswordReachesTheServer() throws Exception {
        // pass1001 is G1001's current password, held in column 1 of parent row 0.
        changePassword(open(), "pass1001", "river42", "river42");
        waitFor(() -> "Your password has changed successfully.".equals(dialogText()));
        assertEquals("river42", server.rows("parent").get(0)[1]);
    }

    @Test
    public void aWrongOldPasswordChangesNothing() throws Exception {
        // pass1002 does not match the stored pass1001, so the server keeps its password.
        changePassword(open(), "pass1002", "river42", "river42");
        waitFor(() -> "Your password has not changed.".equals(dialogText()));
        assertEquals("pass1001", server.rows("parent").get(0)[1]);
    }

    @Test
    public void passwordFieldsMustBeFilledAndMatch() throws Exception {
        Settings settings = open();
        // An empty new password gives the fill-all message and a mismatch gives the no-match
        // message; neither reaches the server.
        changePassword(settings, "pass1001", "", "river42");
        assertEquals("Please Fill all Fields.", dialogText());
        changePassword(settings, "pass1001", "river42", "river43");
        assertEquals("Password does not match.", dialogText());
        assertEquals("pass1001", server.rows("parent").get(0)[1]);
    }

    @Test
    public void logoutClearsTheUserAndShowsSignin() throws Exception {
        controller = Robolectric.buildActivity(BusAttendance.class).setup();
        BusAttendance bus = controller.get();
        tap(bus.findViewById(R.id.signout));
        // The trailing space is part of the dialog's message.
        assertEquals("Do you want to Logout? ", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // _email is set to an empty string rather than removed, since a removed key would return
        // the null default.
        assertEquals("", prefs().getString("_email", null));
        assertEquals(Signin.class.getName(), shadowOf(bus).getNextStartedActivity().getComponent().getClassName());
        // BusAttendance finishes after starting Signin.
        assertTrue(bus.isFinishing());
    }
}
