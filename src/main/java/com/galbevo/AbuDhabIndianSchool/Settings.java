/*
 * Shows eight notification switches whose states live in the default shared preferences as
 * "On"/"Off" strings, keeps them in step with a settings web service, and lets the user change the
 * account password. onCreate reads the saved states into the switches, then, when online,
 * LoadSetting_ fetches the server's states, stores them and redraws the switches. Each toggle
 * writes its key at once and sets settingsChanged; the upload button sends all eight states
 * through UploadSetting_ only while that flag is set. Password changes go from
 * CustomDialogPasswordChange through checkOldPassword to changePassword, and each outcome is shown
 * in a CustomDialogClassNOITEM.
 */
package com.galbevo.AbuDhabIndianSchool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.galbevo.AbuDhabIndianSchool.utils.AppWebService;
import com.galbevo.AbuDhabIndianSchool.utils.HttpClientT;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Settings extends Activity implements CompoundButton.OnCheckedChangeListener {
	/**
	 * Switch ids by index for loadSwitchStates: general, arriving, hpick, sdrop, spick, hdrop,
	 * absent, late; a new switch needs an entry here and a key there at the same index.
	 */
	int[] switchIds = {R.id.Gen_Not_switch1, R.id.Bus_Arriving_switch11,R.id.Stop_Pick_Up_switch2,R.id.School_Drop_Off_switch222,R.id.School_Pick_Up_switch234,R.id.Stop_Drop_Off_switch2543,R.id.Absent_switch3,R.id.Late_switch4};
	private Switch genNotSwitch;
	private Switch busArrivingSwitch;
	private Switch stopPickUpSwitch;
	private Switch schoolDropOffSwitch;
	private Switch schoolPickUpSwitch;
	private Switch stopDropOffSwitch;
	private Switch lateSwitch;
	private Switch absentSwitch;
	private Button backButton;
	private Button changePasswordButton;
	private Button uploadButton;
	private Button poweredByButton;
	JSONParser jsonParser = new JSONParser();
	private SharedPreferences.Editor prefsEditor;
	private SharedPreferences prefs;
	/**
	 * Flag of 0 or 1, set by any toggle in onCheckedChanged and cleared after LoadSetting_ applies
	 * the server's states; the upload button sends only while it is 1.
	 */
	int settingsChanged =0;
	private ConnectionDetector connectionDetector;
	/**
	 * Network state read once in onCreate; the upload button tests this stored value, so it
	 * reflects the connection when the activity opened.
	 */
	private boolean hasInternet;
	/**
	 * Registration id from GCMRegistrar, sent as gcmregid with every settings download and upload.
	 */
	private String gcmRegId;
	
	/**
	 * Pushes stored states onto the switches by index: "On" in any case checks a switch, anything
	 * else, including a missing key read as "Off", clears it. Example: a stored "on" for late
	 * checks Late_switch4. Once the check listeners are attached, each switch whose state changes
	 * here fires onCheckedChanged.
	 */
	private void loadSwitchStates(){
		// Same order as switchIds
		String [] switchStates={	prefs.getString("status", "Off"),
									prefs.getString("ariving", "Off"),
									prefs.getString("hpick", "Off"),
									prefs.getString("sdrop", "Off"),
									prefs.getString("spick", "Off"),
									prefs.getString("hdrop", "Off"),
									prefs.getString("absent", "Off"),
									prefs.getString("late", "Off"),
		};
		for(int i=0;i<switchStates.length;i++){
			Switch currentSwitch= (Switch)findViewById(switchIds[i]);
			if(switchStates[i].equalsIgnoreCase("On")){
				currentSwitch.setChecked(true);
			}else{
				currentSwitch.setChecked(false);
			}
			
		}
	}

	/**
	 * Signs in with the stored user and the old password, as Signin does, and changes the password
	 * only when the server accepts them; a name of "0" is its rejection.
	 */
	private void checkOldPassword(String oldPassword, final String password) {
		// Posts the stored "_email" value and the typed old password to the login URL, so the new
		// password is sent only after the old one signs in.
		RequestParams params = new RequestParams();
		params.add("email", prefs.getString("_email", ""));
		params.add("password", oldPassword);
		HttpClientT.fetch(getResources().getString(R.string.url_login), params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONArray result = new JSONObject(new String(responseBody)).getJSONArray("result");
					// Only the last entry of result is checked; an empty array, a missing name or
					// unreadable JSON all fall through to passwordNotChanged. Example: result
					// [{"name":"0"}] gives the failure message.
					if (result.length() != 0 && !result.getJSONObject(result.length() - 1).getString("name").equals("0")) {
						changePassword(password);
						// Returning here skips the failure message that follows the try block.
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				passwordNotChanged();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// An HTTP failure counts the same as a rejected old password.
				passwordNotChanged();
			}
		});
	}

	/** The message of a password change that did not happen. */
	private void passwordNotChanged() {
		CustomDialogClassNOITEM cdd = new CustomDialogClassNOITEM(Settings.this, "Your password has not changed.");
		// The transparent window background leaves only the dialog layout drawn; every message
		// dialog in this class is prepared the same way.
		cdd.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		cdd.show();
	}

	private void changePassword(String password) {
		// The parent id sent to the server is the stored "_email" preference, the same value each
		// request in this class uses.
		String parentId = prefs.getString("_email", "");
		// The current time in milliseconds goes out as cache, so no two requests carry the same
		// parameters.
		long cache = System.currentTimeMillis();
		// The logged URL carries parent id and cache but not the password.
		Log.i("change password", getResources().getString(R.string.url_changepassword) + "parent_id=" + parentId + "&android=android&cache=" + cache);
		String url = getResources().getString(R.string.url_changepassword);
		RequestParams params = new RequestParams();
		params.add("parent_id", "" + parentId);
		params.add("password", "" + password);
		params.add("android", "android");
		params.add("cache", "" + cache);
		AppWebService.fetchFromWebService(getBaseContext(), url, params, new AsyncHttpResponseHandler() {
			// One progress dialog per request, created with the handler and shown from onStart.
			ProgressDialog progressDialog = new ProgressDialog(Settings.this);

			@Override
			public void onStart() {
				super.onStart();
				Log.i("onStart", "onStart");
				progressDialog.setMessage("Loading. Please wait...");
				progressDialog.setIndeterminate(false);
				progressDialog.setCancelable(false);
				progressDialog.show();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Closed here and again in onFinish; the isShowing checks let the second call find
				// it already closed.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Log.i("onSuccess", "onSuccess");
				try {
					JSONObject response = new JSONObject(new String(responseBody));
					if (response != null) {
						Log.d("All Products: ", response.toString());
						String success;
						// A reply without status is treated as "", so only a status of "1", in any
						// case, reports success; anything else, or unreadable JSON, shows the
						// not-changed message.
						try {
							success = response.getString("status");
						} catch (JSONException e) {
							e.printStackTrace();
							success = "";
						}
						if (success.equalsIgnoreCase("1")) {
							CustomDialogClassNOITEM cdd = new CustomDialogClassNOITEM(Settings.this, "Your password has changed successfully.");
							cdd.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
							cdd.show();
						} else {
							passwordNotChanged();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					passwordNotChanged();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Logs the body when the server sent one; the user sees the same message as for a
				// rejected change.
				Log.i("onFailure", "onFailure" + (responseBody != null ? new String(responseBody) : ""));
				Log.i("onFailure", "onFailure");
				passwordNotChanged();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Log.i("onFinish", "onFinish");
			}
		});
	}

	/**
	 * Downloads the parent's notification states on a background thread, stores them in
	 * preferences, then on the UI thread redraws the switches.
	 */
	class LoadSetting_ extends AsyncTask<String, String, String> {
		int resultCode = 0;
		private ProgressDialog progressDialog;

		@Override
		protected String doInBackground(String... args) {
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			String parentId = prefs.getString("_email", "");
			Log.i("regid", ""+gcmRegId);
			// The query is parent_id and gcmregid appended to the settings URL; the upload uses
			// the same URL with more parameters.
			JSONObject json_data = jsonParser.makeHttpRequest(getResources().getString(R.string.url_upload_download_Setting) + "parent_id="+parentId+"&gcmregid="+gcmRegId, "POST", params);
			Log.i("LoadSetting_", getResources().getString(R.string.url_upload_download_Setting) + "parent_id="+parentId+"&gcmregid="+gcmRegId);

			// With no response nothing is stored and no toast appears; the switches keep the
			// states read in onCreate.
			if (json_data != null) {
				try {
					// Each element of data overwrites the same eight keys, so with several entries
					// the last one's values are kept. Example: two entries with late "On" then
					// "Off" leave late "Off".
					JSONArray studentsArray = json_data.getJSONArray("data");
					if (studentsArray.length()!=0) {
						for(int i=0;i<studentsArray.length();i++){
							JSONObject c = studentsArray.getJSONObject(i);
							// A missing key in any entry throws and skips the rest; entries before
							// it stay committed and resultCode 2 brings up the connection toast.
							String status         = c.getString("status");
							String hpick          = c.getString("hpick");
							String hdrop          = c.getString("hdrop");							
							String spick          = c.getString("spick");
							String sdrop          = c.getString("sdrop");
							String ariving        = c.getString("ariving");	
							String absent        = c.getString("absent");	
							String late        = c.getString("late");
							prefsEditor.putString("status", status);
							prefsEditor.putString("hpick", hpick);
							prefsEditor.putString("hdrop", hdrop);
							prefsEditor.putString("spick", spick);
							prefsEditor.putString("sdrop", sdrop);
							prefsEditor.putString("ariving", ariving);
							prefsEditor.putString("absent", absent);
							prefsEditor.putString("late", late);
							prefsEditor.commit();
							
						}
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
					resultCode=2;
				}
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(Settings.this);
			progressDialog.setMessage("Loading. Please wait...");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(String results) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (resultCode == 1) {
				Toast.makeText(Settings.this.getBaseContext(),"No Record Found", Toast.LENGTH_LONG).show();
			}
			if (resultCode == 2) {
				Toast.makeText(Settings.this.getBaseContext(),"Unable to Fulfill request.Problem with Connection",Toast.LENGTH_LONG).show();
			}
			
			// Redraws from the preferences doInBackground committed; the listeners, attached by
			// now, fire for each switch whose state changes.
			loadSwitchStates();
			// The switches now show the server's states; setting them is no change of the user's.
			settingsChanged = 0;
		}
	}

	/**
	 * Posts parent id and password as query parameters and, after the reply, shows the success
	 * dialog only for a status of "1" in any case.
	 */
	class ChangePassword_ extends AsyncTask<String, String, String> {
int resultCode;
private String password;
private JSONObject response;
		private ProgressDialog progressDialog;

		@Override
		protected String doInBackground(String... args) {
			
			String parentId = prefs.getString("_email", "");

		// The password goes into the request URL; the log line below leaves it out.
		response=jsonParser.makeHttpRequest(getResources().getString(R.string.url_changepassword)+ "parent_id=" + parentId+ "&password="+ password + "&android=android", "POST",null);
				Log.i("change password", getResources().getString(R.string.url_changepassword)+ "parent_id=" + parentId+ "&android=android");
			
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(Settings.this);
			progressDialog.setMessage("Loading. Please wait...");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(String results) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (resultCode == 1) {
				Toast.makeText(getBaseContext(),"No Record Found", Toast.LENGTH_LONG).show();
			}
			if (resultCode == 2) {
				Toast.makeText(getBaseContext(),"Unable to Fulfill request.Problem with Connection",Toast.LENGTH_LONG).show();
			}
			// With no response neither dialog appears; a reply without status leaves success as ""
			// and gives the not-changed dialog.
			if (response != null) {
				
					String success = "";
				Log.d("All Products: ", response.toString());
					
					try {

						success = response.getString("status");
						
					} catch (JSONException e) {
						e.printStackTrace();
					}

			    if (success.equalsIgnoreCase("1")){
			    	
					CustomDialogClassNOITEM cdd = new CustomDialogClassNOITEM(Settings.this,"Your password has changed successfully.");
					  cdd.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));cdd.show();
				}else{
					CustomDialogClassNOITEM cdd = new CustomDialogClassNOITEM(Settings.this,"Your password has not changed.");
					  cdd.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));cdd.show();
				}	
			}
		}
	}

	/**
	 * True only when both strings are non-null and equal character for character; either null
	 * gives false, two nulls included.
	 */
	public boolean passwordsMatch(String string1, String string2) {
		if (string2 != null && string1 != null && string1.equals(string2)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Title-less dialog with one OK button showing the message passed to the constructor; every
	 * result and error message on this screen uses it.
	 */
	public class CustomDialogClassNOITEM extends Dialog implements
			android.view.View.OnClickListener {

		public Activity activity;
		public Button okButton;
		public TextView messageView;
        String message="";
		public CustomDialogClassNOITEM(Activity a,String message) {
			super(a);
			this.activity = a;
			this.message=message;
			
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Android accepts requestWindowFeature only before content is set, so it precedes
			// setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.custom_dialog_single);
			okButton = (Button) findViewById(R.id.btn_yes);
			messageView=(TextView)findViewById(R.id.txt_dia);
			okButton.setText("OK");
			okButton.setOnClickListener(this);
			// The text is applied here rather than in the constructor because the text view exists
			// only after setContentView.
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
			// Any click closes the dialog; after the btn_yes case has dismissed it, this call
			// finds it already closed.
			dismiss();
		}
	}
	
	/**
	 * Form with old, new and confirm fields; confirming hands the old and new password to
	 * checkOldPassword, whose reply arrives after this dialog has closed.
	 */
	public class CustomDialogPasswordChange extends Dialog implements
			android.view.View.OnClickListener {

		public Activity activity;
		public Button noButton, successButton;
		private EditText oldPasswordField;
		private EditText newPasswordField;
		private EditText confirmPasswordField;
        String message="";
		public CustomDialogPasswordChange(Activity a,String message) {
			super(a);
			this.activity = a;
			this.message=message;
			
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.custom_dialog_password_change);
			
			
			noButton = (Button) findViewById(R.id.No);
			successButton=(Button)findViewById(R.id.success);
			oldPasswordField=(EditText)findViewById(R.id.old_password); 
			newPasswordField=(EditText)findViewById(R.id.new_password); 
			confirmPasswordField=(EditText)findViewById(R.id.confirm_new_password); 
			noButton.setOnClickListener(this);
			successButton.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {
			String new_password ;
			String con_new_password;
			switch (v.getId()) {
			case R.id.No:
				dismiss();
				break;
			case R.id.success:
				new_password= newPasswordField.getText().toString();
				con_new_password= confirmPasswordField.getText().toString();
				// matches("") is true only for an empty string, so a field holding just spaces
				// passes this check.
				if(oldPasswordField.getText().toString().matches("") || newPasswordField.getText().toString().matches("") || confirmPasswordField.getText().toString().matches("")){
					CustomDialogClassNOITEM cdd = new CustomDialogClassNOITEM(Settings.this,"Please Fill all Fields.");
					cdd.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
					cdd.show();
				}else if(passwordsMatch(new_password, con_new_password)){
					// Offline, no request is made and no message appears; the form simply closes
					// below.
					if (connectionDetector.isNetworkConnected()) {
						checkOldPassword(oldPasswordField.getText().toString(), new_password);
					}
				}else{					
					CustomDialogClassNOITEM cdd = new CustomDialogClassNOITEM(Settings.this,"Password does not match.");
					cdd.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
					cdd.show();
				}
				// Every branch closes the form, so after a wrong entry the user reopens it and
				// types all three fields again.
				dismiss();
				break;
			default:
				break;
			}
			dismiss();
		}
	}

	/**
	 * Order matters: window features before setContentView, prefs before loadSwitchStates, and the
	 * check listeners attached last so the first redraw from saved states does not count as a user
	 * change.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.getWindow().setSoftInputMode(	WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.setting);
		// Read once here and reused by both settings tasks.
		gcmRegId=GCMRegistrar.getRegistrationId(this);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Editor over the same default preferences that prefs reads, so committed values show up
		// in later reads through prefs.
		prefsEditor=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
		
		backButton = (Button) findViewById(R.id.bakbtn);
		changePasswordButton=(Button)findViewById(R.id.Change_password);
		uploadButton=(Button)findViewById(R.id.upload_settings);
		connectionDetector = new ConnectionDetector(getApplicationContext());
		genNotSwitch=(Switch)findViewById(R.id.Gen_Not_switch1);
		busArrivingSwitch=(Switch)findViewById(R.id.Bus_Arriving_switch11);
		stopPickUpSwitch=(Switch)findViewById(R.id.Stop_Pick_Up_switch2);
		schoolDropOffSwitch=(Switch)findViewById(R.id.School_Drop_Off_switch222);
		schoolPickUpSwitch=(Switch)findViewById(R.id.School_Pick_Up_switch234);
		stopDropOffSwitch=(Switch)findViewById(R.id.Stop_Drop_Off_switch2543);
		absentSwitch=(Switch)findViewById(R.id.Absent_switch3);
		lateSwitch=(Switch)findViewById(R.id.Late_switch4);
		poweredByButton=(Button)findViewById(R.id.PoweredBy);
		
		backButton.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Darkens the button while pressed; on release clears the tint and finishes the
				// activity. Returning false leaves the event to the view's own handling.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.getBackground().setColorFilter(0x77000000,
							PorterDuff.Mode.SRC_ATOP);
					v.invalidate();
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {

					v.getBackground().clearColorFilter();

					v.invalidate();
					Settings.this.finish();
				}

				return false;

			}
		});
		
		poweredByButton.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
			// Opens the address with whatever app handles a view intent for it.
			Uri uri = Uri.parse("http://vendor.example/"); 
			Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
			startActivity(intent); 

		}
		});
		
		uploadButton.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					uploadButton.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.upload_settings_press));
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {

					uploadButton.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.upload_settings));
					// Upload runs only when online at launch and some switch was toggled;
					// otherwise a message says which condition failed.
					if (hasInternet) {
						if(settingsChanged==1){
							new UploadSetting_().execute();
						}else{
							CustomDialogClassNOITEM cdd = new CustomDialogClassNOITEM(Settings.this,"The settings have not changed.");
							cdd.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
							cdd.show();
						}
						
					}else{
						CustomDialogClassNOITEM cdd = new CustomDialogClassNOITEM(Settings.this,"You don't have internet connection.");
						cdd.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
						cdd.show();
					}
					

				}

				return false;

			}
		});
		
		changePasswordButton.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					changePasswordButton.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.change_password_press));
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {

					changePasswordButton.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.change_password));
					
					
					// Opens the password form on release, the same point where the button's normal
					// background returns.
					CustomDialogPasswordChange cdd = new CustomDialogPasswordChange(Settings.this,"");
					cdd.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
					cdd.show();

				}

				return false;

			}
		});
		// Shows saved states at once; LoadSetting_ then replaces them with the server's when
		// online.
		loadSwitchStates();
		hasInternet = connectionDetector.isNetworkConnected();
		if (hasInternet) {
			new LoadSetting_().execute();
		}

		genNotSwitch.setOnCheckedChangeListener(this);
		busArrivingSwitch.setOnCheckedChangeListener(this);
		stopPickUpSwitch.setOnCheckedChangeListener(this);
		schoolDropOffSwitch.setOnCheckedChangeListener(this);
		schoolPickUpSwitch.setOnCheckedChangeListener(this);
		stopDropOffSwitch.setOnCheckedChangeListener(this);
		absentSwitch.setOnCheckedChangeListener(this);
		lateSwitch.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch(buttonView.getId()){
		
		case R.id.Gen_Not_switch1:
			settingsChanged=1;
			if(isChecked){
				prefsEditor.putString("status", "On");
				
			}else{
				prefsEditor.putString("status", "Off");
			}
			prefsEditor.commit();
			break ;
			
		case R.id.Bus_Arriving_switch11:
			settingsChanged=1;
			if(isChecked){
				prefsEditor.putString("ariving", "On");
	
			}else{
				prefsEditor.putString("ariving", "Off");
				
			}
			prefsEditor.commit();
			break ;
		case R.id.Stop_Pick_Up_switch2:
			settingsChanged=1;
			if(isChecked){
				prefsEditor.putString("hpick", "On");
		
			}else{
				prefsEditor.putString("hpick", "Off");
		
			}
			prefsEditor.commit();
			break ;
		case R.id.School_Drop_Off_switch222:
			settingsChanged=1;
			if(isChecked){
				prefsEditor.putString("sdrop", "On");
				
			}else{
				prefsEditor.putString("sdrop", "Off");
				
			}
			prefsEditor.commit();
			break ;
		case R.id.School_Pick_Up_switch234:
			settingsChanged=1;
			if(isChecked){
				prefsEditor.putString("spick", "On");
	
			}else{
				prefsEditor.putString("spick", "Off");
	
			}
			prefsEditor.commit();
			break ;
		case R.id.Stop_Drop_Off_switch2543:
			settingsChanged=1;
			if(isChecked){
				prefsEditor.putString("hdrop", "On");

			}else{
				prefsEditor.putString("hdrop", "Off");

			}
			prefsEditor.commit();
			break ;
		case R.id.Late_switch4:
			settingsChanged=1;
			if(isChecked){
				prefsEditor.putString("late", "On");

			}else{
				prefsEditor.putString("late", "Off");

			}
			prefsEditor.commit();
			break ;
			
			
		case R.id.Absent_switch3:
			settingsChanged=1;
			if(isChecked){
				prefsEditor.putString("absent", "On");

			}else{
				prefsEditor.putString("absent", "Off");
			
			}
			prefsEditor.commit();
			break ;
	
		}
		
	}
	/**
	 * Sends all eight stored states in one request, reports failure with a toast, then redraws the
	 * switches from preferences.
	 */
	class UploadSetting_ extends AsyncTask<String, String, String> {
		int resultCode = 0;
		private ProgressDialog progressDialog;
		private String status;

		@Override
		protected String doInBackground(String... args) {
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			String parentId = prefs.getString("_email", "");
			
			// This local status holds the general switch value and hides the field; the server's
			// reply goes into this.status below.
			String	hpick= prefs.getString("hpick", "Off"),
					hdrop = prefs.getString("hdrop", "Off"),
					spick = prefs.getString("spick", "Off"),
					sdrop = prefs.getString("sdrop", "Off"),
					ariving = prefs.getString("ariving", "Off"),
					status= prefs.getString("status", "Off"),
					absent=prefs.getString("absent", "Off"),
					late= prefs.getString("late", "Off");
			
					// type 1 to 8 pairs by position with the comma list in status, ordered hpick,
					// hdrop, spick, sdrop, ariving, status, absent, late, not in switchIds order.
					// Example: only late on sends status=Off,Off,Off,Off,Off,Off,Off,On.
					JSONObject json_data = jsonParser.makeHttpRequest(getResources().getString(R.string.url_upload_download_Setting)+ "parent_id=" + parentId+ "&gcmregid="+gcmRegId+"&type=1,2,3,4,5,6,7,8"
					+ "&status="+hpick+","+hdrop+","+spick+","+sdrop+","+ariving+","+status+","+absent+","+late+"&android=android", 
							"POST",params);
			Log.i("upload__Setting", getResources().getString(R.string.url_upload_download_Setting)+ "parent_id=" + parentId+ "&gcmregid="+gcmRegId+"&type=1,2,3,4,5,6,7,8"
					+ "&status="+hpick+","+hdrop+","+spick+","+sdrop+","+ariving+","+status+","+absent+","+late+"&android=android");

			if (json_data != null) {
				try {
					
							 this.status         = json_data.getString("status");
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// A null response, a missing status or any value other than "1" sets resultCode 2,
			// which onPostExecute turns into the connection toast.
			if (!"1".equals(this.status)) {
				resultCode = 2;
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(Settings.this);
			progressDialog.setMessage("Loading. Please wait...");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(String results) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (resultCode == 1) {
				Toast.makeText(Settings.this.getBaseContext(),"No Record Found", Toast.LENGTH_LONG).show();
			}
			if (resultCode == 2) {
				Toast.makeText(Settings.this.getBaseContext(),"Unable to Fulfill request.Problem with Connection",Toast.LENGTH_LONG).show();
			}
			
			// Redraws from preferences, which this task does not change; settingsChanged stays 1
			// after an upload, so pressing again sends the same states.
			loadSwitchStates();
		}
	}

   
}
