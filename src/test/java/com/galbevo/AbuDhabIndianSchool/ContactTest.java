package com.galbevo.AbuDhabIndianSchool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import schoolserver.SchoolServer;

/** Contact us (job 10): the form's required fields, the connection check, sending and the answer. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    /** Opens the form, fills it in, taps Send and returns the message the user is shown then. */
    private static String send(ContactUs activity, String cell, String email, String message) throws Exception {
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.Cell_Nob)).setText(cell);
        ((EditText) form.findViewById(R.id.Std_Id)).setText("2001");
        ((EditText) form.findViewById(R.id.E_mail)).setText(email);
        ((EditText) form.findViewById(R.id.Message)).setText(message);
        form.findViewById(R.id.Send).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_dia) != null
                && ShadowDialog.getLatestDialog().isShowing());
        // the answer's screen stays, so the answer can be read
        assertTrue(!form.isShowing() && !activity.isFinishing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dia)).getText().toString();
    }

    /** The device's Wi-Fi (connected or not) and mobile (not connected) networks, named as the device names them. */
    private static void wifi(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            boolean on = connected && type == ConnectivityManager.TYPE_WIFI;
            NetworkInfo info = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, on);
            ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            shadowOf(manager).setNetworkInfo(type, info);
        }
    }

    private static ContactUs open() {
        return Robolectric.buildActivity(ContactUs.class).setup().get();
    }

    @Test
    public void contactFormSendsTheMessage() throws Exception {
        SchoolServer server = TestSupport.server();
        wifi(true);
        assertEquals("Your message has been successfully sent.", send(open(), "0501234567", "a@b.c", "Bus late"));
        Map<String, String> sent = server.feedback().get(0);
        assertEquals("0501234567", sent.get("cell"));
        assertEquals("2001", sent.get("student_id"));
        assertEquals("a@b.c", sent.get("email"));
        assertEquals("Bus late", sent.get("description"));
    }

    @Test
    public void contactFormChecksFieldsConnectionAndTheServersAnswer() throws Exception {
        SchoolServer server = TestSupport.server();
        wifi(true);
        assertEquals("Please Required Fields.", send(open(), "0501234567", "", "Bus late"));
        assertEquals("Your message have not sent.", send(open(), "0501234567", "a@b.c", " "));
        wifi(false);
        assertEquals("You don't have internet connection.", send(open(), "0501234567", "a@b.c", "Bus late"));
        assertEquals(0, server.feedback().size());
    }
}
