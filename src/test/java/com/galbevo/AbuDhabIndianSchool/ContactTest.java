/*
 * Tests of the ContactUs form dialog. send fills in the dialog's fields, taps Send, waits for the
 * reply dialog that replaces the form and returns the reply's text. The server's feedback list
 * records each message that reached it. The second test covers an empty email, a blank message and
 * the network switched off, and checks that none of these reached the server.
 */
package com.galbevo.AbuDhabIndianSchool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import schoolserver.SchoolServer;

/** Contact us: the form's required fields, the connection check, sending and the answer. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    /** Opens the form, fills it in, taps Send and returns the message the user is shown then. */
    private static String send(ContactUs activity, String cell, String email, String message) throws Exception {
        // The form is the latest dialog right after the activity is built, so send must run before
        // any other dialog opens.
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.Cell_Nob)).setText(cell);
        ((EditText) form.findViewById(R.id.Std_Id)).setText("2001");
        ((EditText) form.findViewById(R.id.E_mail)).setText(email);
        ((EditText) form.findViewById(R.id.Message)).setText(message);
        form.findViewById(R.id.Send).performClick();
        // The wait ends when the latest dialog has a message view and is showing, which means the
        // reply has replaced the form.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_dia) != null
                && ShadowDialog.getLatestDialog().isShowing());
        // the answer's screen stays, so the answer can be read
        assertTrue(!form.isShowing() && !activity.isFinishing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dia)).getText().toString();
    }

    private static ContactUs open() {
        return Robolectric.buildActivity(ContactUs.class).setup().get();
    }

    @Test
    public void contactFormSendsTheMessage() throws Exception {
        SchoolServer server = TestSupport.server();
        assertEquals("Your message has been successfully sent.", send(open(), "0501234567", "a@b.c", "Bus late"));
        // The server stores each message as a map keyed by cell, student_id, email and
        // description. The student id is always the "2001" that send types in.
        Map<String, String> sent = server.feedback().get(0);
        assertEquals("0501234567", sent.get("cell"));
        assertEquals("2001", sent.get("student_id"));
        assertEquals("a@b.c", sent.get("email"));
        assertEquals("Bus late", sent.get("description"));
    }

    @Test
    public void contactFormChecksFieldsConnectionAndTheServersAnswer() throws Exception {
        SchoolServer server = TestSupport.server();
        assertEquals("Please Required Fields.", send(open(), "0501234567", "", "Bus late"));
        // A message of a single space gets the not-sent reply instead of the required-fields one.
        assertEquals("Your message have not sent.", send(open(), "0501234567", "a@b.c", " "));
        TestSupport.network(false);
        assertEquals("You don't have internet connection.", send(open(), "0501234567", "a@b.c", "Bus late"));
        // None of the three failed sends was recorded by the server.
        assertEquals(0, server.feedback().size());
    }
}
