/*
 * Collects a contact message (cell number, student id, email and text) in a dialog and posts it to
 * the feedback URL through AppWebService. onClick checks the required fields and the network
 * before it calls sendFeedback. Each outcome, including validation and connection errors, is
 * reported through the inner single-button dialog. The response handler shows a progress dialog
 * while the request runs and treats a body equal to "1" as success. The form dismisses itself
 * after any click, so the result dialogs are attached to the activity rather than to this dialog.
 */
package com.galbevo.AbuDhabIndianSchool.Custom.Signin;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galbevo.AbuDhabIndianSchool.ConnectionDetector;
import com.galbevo.AbuDhabIndianSchool.R;
import com.galbevo.AbuDhabIndianSchool.utils.AppWebService;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class CustomDialogComplaint extends Dialog implements android.view.View.OnClickListener {

    public Activity activity;
    private Button sendButton, noButton;
    /**
     * Created in the constructor so that onClick can test connectivity before each send.
     */
    private ConnectionDetector connectionDetector;
    private boolean internetAvailable;
    private EditText cellNumberField, studentIdField, emailField, messageField;

    public CustomDialogComplaint(Activity a) {
        super(a);
        this.activity = a;
        connectionDetector = new ConnectionDetector(a.getApplicationContext());
    }

    /**
     * Reads each field's current text into request parameters named cell, student_id, email and
     * description. Nothing is trimmed, so surrounding spaces are sent exactly as typed.
     */
    private void sendFeedback(final EditText cellNumber, EditText studentId, EditText email, EditText message) {
        String webUrl = activity.getResources().getString(R.string.url_feedback);

        RequestParams requestParams = new RequestParams();
        requestParams.put("cell", cellNumber.getText().toString());
        requestParams.put("student_id", studentId.getText().toString());
        requestParams.put("email", email.getText().toString());
        requestParams.put("description", message.getText().toString());

        AppWebService.fetchFromWebService(activity.getBaseContext(), webUrl, requestParams, new AsyncHttpResponseHandler() {

            // Held by the handler so that onStart, onSuccess and onFinish all work on the one
            // progress dialog.
            private ProgressDialog progressDialog;

            @Override
            public void onStart() {
                super.onStart();
                // Built on the activity rather than on this dialog, because onClick dismisses the
                // form right after it starts the request.
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("Sending. Please wait...");
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.show();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Transport and HTTP errors arrive here and are shown as a not-sent message; the
                // spinner is closed in onFinish, which the library runs after this.
                CustomDialogClassNOITEM cdd = new CustomDialogClassNOITEM(
                        activity, "Your message have not sent.");
                cdd.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));

                cdd.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Closed here so the result dialog does not appear beneath the spinner; onFinish
                // repeats the same check for the failure path.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A null body shows no result dialog at all, and only the spinner is closed.
                if (responseBody != null) {
                    String message = new String(responseBody);
                    // Only a body equal to "1", with case ignored, counts as success. Any other
                    // text, such as "0", is reported as not sent.
                    if (message.equalsIgnoreCase("1")) {
                        // Pass message to dialog to display
                        CustomDialogClassNOITEM cdd = new CustomDialogClassNOITEM(
                                activity,
                                "Your message has been successfully sent.");
                        cdd.getWindow().setBackgroundDrawable(
                                new ColorDrawable(Color.TRANSPARENT));

                        cdd.show();

                    } else {
                        // Pass message to dialog to display
                        CustomDialogClassNOITEM cdd = new CustomDialogClassNOITEM(
                                activity, "Your message have not sent.");
                        cdd.getWindow().setBackgroundDrawable(
                                new ColorDrawable(Color.TRANSPARENT));

                        cdd.show();

                    }
                }


            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after either success or failure, so the spinner closes even on the failure
                // path, which never dismisses it itself.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.contact_form);

        sendButton = (Button) findViewById(R.id.Send);

        noButton = (Button) findViewById(R.id.No);

        cellNumberField = (EditText) findViewById(R.id.Cell_Nob);

        studentIdField = (EditText) findViewById(R.id.Std_Id);

        emailField = (EditText) findViewById(R.id.E_mail);

        messageField = (EditText) findViewById(R.id.Message);

        sendButton.setOnClickListener(this);

        noButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.Send:

                // matches("") is true only for empty text, so a field holding just spaces passes
                // this check. The student id is not checked at all.
                if (cellNumberField.getText().toString().matches("") || emailField.getText().toString().matches("")
                        || messageField.getText().toString().matches("")) {
                    // Pass message to dialog to display
                    CustomDialogClassNOITEM cdd = new CustomDialogClassNOITEM(
                            activity, "Please Required Fields.");
                    cdd.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    cdd.show();
                } else {
                    /*
                     * connection Detector checks internet is available or not.
                     */

                    internetAvailable = connectionDetector.isNetworkConnected();
                    // Tested on each click, so a connection lost since the dialog opened is caught
                    // before any request is built.
                    if (internetAvailable) {
                        sendFeedback(cellNumberField, studentIdField, emailField, messageField);
                    } else {
                        // Pass message to dialog to display
                        CustomDialogClassNOITEM cdd = new CustomDialogClassNOITEM(
                                activity, "You don't have internet connection.");
                        cdd.getWindow().setBackgroundDrawable(
                                new ColorDrawable(Color.TRANSPARENT));

                        cdd.show();

                    }

                }

                // Reached after every Send outcome, so the form closes whether the message was
                // sent, rejected or blocked by the missing connection.
                dismiss();
                break;

            case R.id.No:

                dismiss();
                break;

            default:
                break;
        }

        dismiss();

    }

    /**
     * Single-button message dialog that shows the text given to its constructor and closes when OK
     * is pressed.
     */
    public class CustomDialogClassNOITEM extends Dialog implements
            android.view.View.OnClickListener {

        public Activity activity;
        public Button okButton;
        public TextView messageView;
        String message;

        /**
         * The message is held until onCreate, which runs on the first show and puts it into the
         * text view.
         */
        public CustomDialogClassNOITEM(Activity a, String msg) {
            super(a);
            this.activity = a;
            this.message = msg;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // custom_dialog_single supplies the btn_yes button and the txt_dia text view that are
            // looked up below.
            setContentView(R.layout.custom_dialog_single);

            okButton = (Button) findViewById(R.id.btn_yes);

            messageView = (TextView) findViewById(R.id.txt_dia);

            okButton.setText("OK");

            okButton.setOnClickListener(this);

            messageView.setText(message);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_yes:

                    dismiss();

                    break;
                default:
                    break;

            }
            dismiss();
        }
    }

}
