/*
 * Collects a feedback message for a student, whose ID and name arrive as intent extras, and sends
 * it to the url_feedback server address. The back, send and clear buttons share one touch pattern:
 * a dark filter while pressed, then their action on release. Send needs a non-empty description
 * and a network connection before it starts a SendMail task. That task shows a non-cancelable
 * progress dialog, makes the request off the UI thread, then reports the server's status in a
 * CustomDialogClassNOITEM. The success dialog is built with type 1, so its OK button also clears
 * the form.
 */
package com.galbevo.AbuDhabIndianSchool;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Feedback extends Activity {
	
	private Button sendButton, clearButton, backButton, poweredByButton;
	private EditText emailField, phoneField, descriptionField;
	private String studentId,studentName;
	private TextView nameView;
	private SharedPreferences preferences;
	private ConnectionDetector connectionDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// full screen   
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// requestWindowFeature has to run before setContentView below; calling it afterwards makes
		// the framework throw an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.feedback);
		
		connectionDetector = new ConnectionDetector(getApplicationContext());

		// Default preferences supply the parent_id that SendMail reads at send time rather than
		// here.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		Intent i = getIntent();
		// A missing extra leaves studentId null; it is only used later, when SendMail builds the
		// request.
		studentId = i.getStringExtra("studentID");
		
		
		studentName = i.getStringExtra("studentName");
		
		nameView = (TextView) findViewById(R.id.NameStudent);
		nameView.setText(studentName);
		
		emailField = (EditText) findViewById(R.id.EmaileditText);

		phoneField = (EditText) findViewById(R.id.PhoneeditText);

		descriptionField = (EditText) findViewById(R.id.DescriptionEditText3);

		// buttons
		sendButton = (Button) findViewById(R.id.Send);
		clearButton = (Button) findViewById(R.id.Clear);
		backButton = (Button) findViewById(R.id.bakbtn);
		poweredByButton = (Button) findViewById(R.id.PoweredBy);

		poweredByButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Uri uri = Uri.parse("http://developer.example/");
				Intent websiteIntent = new Intent(Intent.ACTION_VIEW,
						uri);
				Feedback.this.startActivity(websiteIntent);

			}
		});
		
		
		
		// Returning false lets the event continue to the view's own handling. The translucent
		// black filter marks the button as pressed and is removed on release, when the screen is
		// finished.
		backButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
					v.invalidate();
				}

				if (event.getAction() == MotionEvent.ACTION_UP) {
					v.getBackground().clearColorFilter();
					v.invalidate();

					finish();
				}
				return false;
			}
		});

		// connected is reassigned on every release, so no result carries over between touches.
		sendButton.setOnTouchListener(new OnTouchListener() {
			private boolean connected;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
					v.invalidate();
				}

				if (event.getAction() == MotionEvent.ACTION_UP) {
					v.getBackground().clearColorFilter();
					v.invalidate();

					// matches("") is true only for an empty text, so a description of spaces alone
					// passes this check.
					if (descriptionField.getText().toString().matches("")) {
						CustomDialogClassNOITEM cdd = new CustomDialogClassNOITEM(
								Feedback.this, "Please Fill Required Fields.");
						cdd.getWindow().setBackgroundDrawable(
								new ColorDrawable(Color.TRANSPARENT));
						cdd.show();

					}

					else {

						connected = connectionDetector.isNetworkConnected();
						if (connected == true) {

							// A new task object is needed for every send, since an AsyncTask
							// instance can execute only once.
							new SendMail().execute();
						}

						else {
							CustomDialogClassNOITEM cdd = new CustomDialogClassNOITEM(
									Feedback.this,
									"You don't have internet connection.");
							cdd.getWindow().setBackgroundDrawable(
									new ColorDrawable(Color.TRANSPARENT));
							cdd.show();
						}

					}
				}
				return false;
			}
		});
		
		// Clearing happens on release only and resets all three input fields, but not the
		// displayed student name.
		clearButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
					v.invalidate();
				}

				if (event.getAction() == MotionEvent.ACTION_UP) {
					v.getBackground().clearColorFilter();
					v.invalidate();

					emailField.setText("");
					phoneField.setText("");
					descriptionField.setText("");
				}
				return false;
			}
		});

	}

	/**
	 * onPreExecute shows the progress dialog, doInBackground delegates to postFeedback, and
	 * onPostExecute delegates to showResult, which dismisses the dialog. jsonResult carries the
	 * parsed response from the background step to the UI step.
	 */
	public class SendMail extends AsyncTask<String, String, String> {
		private ProgressDialog progressDialog;
		private JSONObject jsonResult;
		JSONParser jsonParser = new JSONParser();
		
		protected String postFeedback(String... arg0) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			// shared pref for getting parent id
			String parent_id = preferences.getString("parent_id", "");

			/**
			 * Building Parameters
			 * */

			nameValuePairs.add(new BasicNameValuePair("student_id", studentId));

			nameValuePairs.add(new BasicNameValuePair("parent_id", parent_id));
			nameValuePairs.add(new BasicNameValuePair("email", emailField
					.getText().toString().trim()));
			nameValuePairs.add(new BasicNameValuePair("cell", phoneField
					.getText().toString().trim()));
			nameValuePairs.add(new BasicNameValuePair("description",
					descriptionField.getText().toString().trim()));
			// The logged URL is built like the request URL but without Uri.encode.
			Log.i("FeedBack URL",getResources().getString(R.string.url_feedback)+"student_id=" + studentId
					+ "&parent_id=" + parent_id
					
					+ "&email=" +emailField.getText().toString().trim().replace(" ", "")
					+ "&cell=" + phoneField.getText().toString().trim().replace(" ", "")
					+ "&description=" + 
					descriptionField.getText().toString()+
					"&android=android");

			
			// getting JSON Object
			jsonResult=jsonParser.makeHttpRequest(
					getResources().getString(R.string.url_feedback)+"student_id=" + studentId
							+ "&parent_id=" + parent_id
							
							+ "&email=" +Uri.encode(emailField.getText().toString().trim().replace(" ", ""))
							+ "&cell=" + Uri.encode(phoneField.getText().toString().trim().replace(" ", ""))
							+ "&description=" + 
							Uri.encode( descriptionField.getText().toString()) +
									
							"&android=android",
					"POST", nameValuePairs);

			return null;
		}

		/**
		 * Runs on the UI thread after postFeedback. A null jsonResult dismisses the progress
		 * dialog and shows no result dialog.
		 */
		protected void showResult(String result) {
			super.onPostExecute(result);

			if (progressDialog.isShowing())
				progressDialog.dismiss();

			if (jsonResult != null) {

				Log.d("All Products: ", jsonResult.toString());

				String uploadDesMessage = "";
				// If the response has no status key, the message stays empty and the failure
				// dialog is shown.
				try {
					uploadDesMessage = jsonResult.getString("status");

				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Only the status text "1" counts as success. Type 1 makes the dialog clear the
				// form when OK is tapped.
				if (uploadDesMessage.equalsIgnoreCase("1")) {
					CustomDialogClassNOITEM cdd = new CustomDialogClassNOITEM(
							Feedback.this,
							"Your message has been successfully sent.", 1);
					cdd.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					cdd.show();
				} else {
					CustomDialogClassNOITEM cdd = new CustomDialogClassNOITEM(
							Feedback.this, "Your message have not sent.");
					cdd.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					cdd.show();

				}
			}
			String aw = "";

			if (aw.equalsIgnoreCase("0")) {
				CustomDialogClassNOITEM cdd = new CustomDialogClassNOITEM(
						Feedback.this,
						"Invalid username or password.Logon denied.");
				cdd.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				cdd.show();

			} else {
				Log.i("respomnse below ", aw + "");
			}

		}

		protected void handleProgress(String... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected String doInBackground(String... arg0) {

			return postFeedback(arg0);

		}

		@Override
		protected void onPostExecute(String param) {

			showResult(param);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(Feedback.this);
			progressDialog.setMessage("Loading. Please wait...");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		protected void onProgressUpdate(String... values) {
			handleProgress(values);
		}

	}

	/**
	 * A single-button dialog that shows message in custom_dialog_single. It is an inner class so
	 * its OK handler can reach the Feedback form fields.
	 */
	public class CustomDialogClassNOITEM extends Dialog implements
			android.view.View.OnClickListener {

		/**
		 * Stays 0 with the two-argument constructor; 1 marks a successful send.
		 */
		private int type;

		public CustomDialogClassNOITEM(Activity a, String message) {
			super(a);
			this.activity = a;
			this.message = message;
		}

		public CustomDialogClassNOITEM(Activity a, String message, int type) {
			super(a);
			this.activity = a;
			this.message = message;
			this.type = type;
		}

		public Activity activity;
		public Button okButton;
		public TextView tt;

		String message;

		/**
		 * Clears the form only for type 1. It then resets type, so a later click on the same
		 * dialog does not clear again.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_yes:

				dismiss();
				if (type == 1) {

					emailField.setText("");
					phoneField.setText("");
					descriptionField.setText("");
				}
				type=0;
				break;

			}
			dismiss();
		}

		/**
		 * Views are looked up here, not in the constructor, because the content view is set only
		 * when the dialog is first created on show.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			requestWindowFeature(Window.FEATURE_NO_TITLE);

			setContentView(R.layout.custom_dialog_single);
			okButton = (Button) findViewById(R.id.btn_yes);
			tt = (TextView) findViewById(R.id.txt_dia);
			okButton.setText("OK");
			okButton.setOnClickListener(this);
			tt.setText(message);
		}
	}

}
