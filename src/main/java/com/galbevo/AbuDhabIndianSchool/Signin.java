/*
 * Runs the sign-in screen. It first checks default shared preferences for a stored user and, if
 * one is found, opens BusAttendance. It then wires the login, help, contact, about, locate and
 * call buttons and an auto-advancing image slider. Login posts the email and password through
 * HttpClientT, and a reply with a usable name and user is written to preferences under parent_id,
 * _name and _email; onCreate reads _email on later launches. A password-reset dialog feeds an
 * AsyncTask that posts the entered values and reports the status. onResume starts a Timer that
 * posts slider steps to a main-thread Handler, onPause cancels it, and update checks are spaced
 * out by a stored timestamp.
 */
package com.galbevo.AbuDhabIndianSchool;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import com.galbevo.AbuDhabIndianSchool.Custom.Signin.CustomDialogCall;
import com.galbevo.AbuDhabIndianSchool.Database.Database_AboutUS;
import com.galbevo.AbuDhabIndianSchool.Database.Database_GalleryImages;
import com.galbevo.AbuDhabIndianSchool.utils.HttpClientT;
import com.galbevo.AbuDhabIndianSchool.utils.InfoDialog2;
import com.galbevo.AbuDhabIndianSchool.Tracking.Network;
import com.galbevo.AbuDhabIndianSchool.utils.UpdateManager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own permission-result callback and as the InfoDialog2 listener, so a confirmed
 * update prompt comes back through onInfoAlertConfirmed.
 */
public class Signin extends FragmentActivity implements ActivityCompat.OnRequestPermissionsResultCallback, InfoDialog2.InfoAlertCallBack {

	private Timer sliderTimer;
	private ViewPager viewPager;
	private ImagePagerAdapter pagerAdapter;
	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;
	private Button aboutButton;
	private Button locateButton;
	private Button directCallButton;
	/**
	 * Created on the main thread when the activity is built; the timer thread posts slider steps
	 * through it, so the ViewPager is only changed on the UI thread.
	 */
	private final Handler handler = new Handler();
	private Runnable sliderTask;
	private Database_GalleryImages galleryDatabase;
	/**
	 * Read from the gallery database in onCreate; both the adapter's page count and the slider's
	 * wrap point come from its length.
	 */
	private String[] imageUrls;
	Button loginButton;
	private SharedPreferences prefs;
	/**
	 * Editor on the default shared preferences; login and password reset write through it and
	 * commit, and the stored _email decides in onCreate whether to jump straight to BusAttendance.
	 */
	private SharedPreferences.Editor prefsEditor;
	EditText emailField;
	EditText passwordField;
	private TextView passwordForgotText;
	private Button contactUsButton;
	private Button helpButton;
	private Button poweredByButton;
	String unusedText1 = null;
	String unusedText2 = null;
	JSONParser jsonParser = new JSONParser();
	private ProgressDialog progressDialog;
	private ConnectionDetector connectionDetector;
	int unusedCounter1 = 0;
	int unusedCounter2 = 0;
	int unusedCounter3 = 0;
	private Database_AboutUS aboutDatabase;
	private ArrayList<HashMap<String, Object>> aboutUsList;
	Context context = this;
	private View outerView;
	String hasMapValue="HasMapValue";
	/**
	 * Filled by loginUser from the reply's result array; parentId ends up holding the parent_id of
	 * the last entry read there.
	 */
	JSONArray resultArray = new JSONArray();
	String parentId= "";

	/**
	 * The request code 2 used with this array must match the check in onRequestPermissionsResult.
	 */
	private static String[] CALL_PHONE_PERMISSIONS = {
			Manifest.permission.CALL_PHONE};

	/**
	 * Asks for CALL_PHONE, showing an indefinite Snackbar first when the system says a rationale
	 * should be shown; either path ends in onRequestPermissionsResult with request code 2.
	 */
	private void requestCallPermission() {
		if (ActivityCompat.shouldShowRequestPermissionRationale(this,
				Manifest.permission.CALL_PHONE)) {
			// Provide an additional rationale to the user if the permission was not granted
			// and the user would benefit from additional context for the use of the permission.
			// Display a SnackBar with a button to request the missing permission.

			Log.i("SigninActivity", "Displaying Call permission rationale to"
					+ " provide additional context.");

			Snackbar.make(outerView, R.string.permission_Call_rationale,

					Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok, new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					ActivityCompat.requestPermissions(Signin.this,
							CALL_PHONE_PERMISSIONS, 2);
				}
			}).show();
		} else {

			// Call permission has not been granted yet. Request it directly.
			ActivityCompat.requestPermissions(this, CALL_PHONE_PERMISSIONS,

					2);
		}
	}

	/**
	 * Posts the typed email and password to the login URL. The response handler runs onStart,
	 * which shows a non-cancelable progress dialog, then onSuccess or onFailure, then onFinish.
	 */
	private void loginUser() {

		RequestParams params = new RequestParams();
		params.add("email", emailField.getText().toString());
		params.add("password", passwordField.getText().toString());

		HttpClientT.fetch(getResources().getString(R.string.url_login), params,new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.e("Resonse",":"+new String(responseBody));
				// progressDialog was created in onStart, which runs before any reply, so it exists
				// here; onFinish dismisses it again only if it is still showing.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				try {
					JSONObject response=new JSONObject(new String(responseBody));
					String name= "";
					String user= "";

					if (response != null) {
						Log.d("All Products: ", response.toString());

						try {

							// When "result" is missing, the JSONException is caught, name and user
							// stay empty, and the check below shows the invalid-login dialog.
							resultArray = response.getJSONArray("result");
							// Each entry overwrites name, user and parentId, so the last entry
							// wins; two entries named A and B leave name as B.
							for (int i = 0; i < resultArray.length(); i++) {
								JSONObject resultObject = resultArray.getJSONObject(i);
								name = resultObject.getString("name");
								user = resultObject.getString("user");
								parentId = resultObject.getString("parent_id");
								Log.d("SignIn_name ", name);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// A name of "0" is the server's signal of a rejected login; a reply without a
					// name or user is no login either. Any other name is treated as signed in, and
					// its values are stored.
					if (name.equalsIgnoreCase("0") || name.isEmpty() || user.isEmpty()) {
						CustomDialogClassNOITEM cdd = new CustomDialogClassNOITEM(
								Signin.this, "Invalid username or password.");
						cdd.getWindow().setBackgroundDrawable(
								new ColorDrawable(Color.TRANSPARENT));
						cdd.show();
					} else {
						Log.i("respomnse below ", "" + name);
						// These keys form the signed-in state; a non-empty _email makes onCreate
						// open BusAttendance on the next start.
						prefsEditor.putString("parent_id", parentId);
						prefsEditor.putString("_name", name);
						prefsEditor.putString("_email", user);
						prefsEditor.commit();
						startActivity(new Intent(Signin.this,
								BusAttendance.class));
					}


				}
				catch (Exception e)
				{
					// A body that is not valid JSON ends up here; the progress dialog was already
					// dismissed above and no dialog is shown to the user.
					Log.e("Hi",":"+e.getMessage());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Network errors and non-success HTTP statuses only produce a toast; the login
				// button stays usable for another try.
				Toast.makeText(getBaseContext(), "Unable to Fulfill request.Problem with Connection", Toast.LENGTH_LONG).show();
			}
			@Override
			public void onStart() {
				super.onStart();
				progressDialog = new ProgressDialog(Signin.this);
				progressDialog.setMessage("Loading. Please wait...");
				progressDialog.setIndeterminate(false);
				progressDialog.setCancelable(false);
				progressDialog.show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
			});

	}


	/**
	 * Password-reset request: onPreExecute shows a progress dialog, doInBackground posts on a
	 * worker thread, and onPostExecute reads the stored response back on the UI thread.
	 */
	public class SendMailForgetPassword extends AsyncTask {
		JSONParser jsonParser = new JSONParser();
		private ProgressDialog progressDialog;
		private JSONObject response;

		/**
		 * Expects params[0] to be the value sent as gnumber and params[1] the phone, in the order
		 * CustomDialogPasswordForgot passes them; fewer than two elements throws when params[1] is
		 * read for logging.
		 */
		protected String sendPasswordRequest(String... params) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			Log.i("val0", params[0]);
			Log.i("val01", params[1]);

			long time= System.currentTimeMillis();
			nameValuePairs.add(new BasicNameValuePair("gnumber",params[0]));
			nameValuePairs.add(new BasicNameValuePair("phone",params[1]));
			// The current time makes each request body differ; two requests a second apart send
			// cache values 1000 apart.
			nameValuePairs.add(new BasicNameValuePair("cache",time+""));
			nameValuePairs.add(new BasicNameValuePair("android","android"));

			// The reply is kept in the field rather than returned, because the method returns null
			// and onPasswordRequestDone reads the field.
			response = jsonParser.makeHttpRequest(getResources()
							.getString(R.string.url_PasswordChange),
					"POST", nameValuePairs);
			Log.i("ForgetPassword", getResources()
					.getString(R.string.url_PasswordChange)+"gnumber="+params[0]+"&phone="+params[1]+"&android=android");

			return null;
		}

		/**
		 * Runs from onPostExecute on the UI thread; with a null response only the progress dialog
		 * is closed and no result dialog appears.
		 */
		protected void onPasswordRequestDone(String result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (response != null) {
				Log.d("All Products: ", response.toString());
				String status="";

				try {


					status = response.getString("status");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// status stays empty when the key is missing, so a reply without status gets the
				// failure dialog; only "1" counts as success.
				if (status.equalsIgnoreCase("1")) {
					// The change is recorded in shared preferences under PasswordChanged before
					// the success dialog is shown.
					prefsEditor.putString("PasswordChanged", "1");
					prefsEditor.commit();
					CustomDialogClassNOITEM cdd = new CustomDialogClassNOITEM(
							Signin.this, "Your password has changed successfully.");
					cdd.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					cdd.show();

				} else {
					CustomDialogClassNOITEM cdd = new CustomDialogClassNOITEM(
							Signin.this, "Your password has not changed.");
					cdd.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					cdd.show();
				}

			}

		}
		protected void updateProgressText(String... progress) {
			super.onProgressUpdate(progress);
		}
		/**
		 * The cast succeeds because CustomDialogPasswordForgot passes a String[] to execute, which
		 * becomes this varargs array.
		 */
		@Override
		protected Object doInBackground(Object[] params) {
			return this.sendPasswordRequest((String[])params);
		}
		@Override
		protected void onPostExecute(Object result) {
			this.onPasswordRequestDone((String)result);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(Signin.this);
			progressDialog.setMessage(" Please wait...");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		@Override
		protected void onProgressUpdate(Object[] values) {
			this.updateProgressText((String[])values);
		}

	}
	/**
	 * Runs an update check when the stored time is more than 1,440,000 ms (24 minutes) old. The
	 * new time is saved before the request is sent, so a failed request still waits out the
	 * interval.
	 */
	public void checkForUpdateIfDue(Context context) {
		long now = System.currentTimeMillis();
		UpdateManager updateManager = new UpdateManager(context);
		String lastUpdateCheckDate = updateManager.getLastCheckTime();

		if (lastUpdateCheckDate != "") {
			// parseLong needs the stored value to be a decimal millisecond count, as
			// setLastCheckTime writes it; last 1,000,000 and now 2,500,000 differ by 1,500,000,
			// which is above the limit, so a check runs.
			if (now
					- Long.parseLong(lastUpdateCheckDate) > 1440000L) {
				updateManager.setLastCheckTime(String.valueOf(now));
				requestUpdateCheck(context);
			}
		} else {
			updateManager.setLastCheckTime(String.valueOf(now));
			requestUpdateCheck(context);
		}
	}

	/**
	 * Sends the package name and versionCode; if package info can't be read, the request goes out
	 * without them. Only a status of "update" opens the prompt, and failures are ignored.
	 */
	public void requestUpdateCheck(Context context) {

		String updateCheckUrl = getResources().getString(R.string.update_check);
		RequestParams params = new RequestParams();
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			params.put("package",getApplicationContext().getPackageName());
			params.put("version", pInfo.versionCode);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		HttpClientT.fetch(updateCheckUrl, params,new AsyncHttpResponseHandler() {


			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				try {

					JSONObject response=new JSONObject(new String(responseBody));
					Log.e("Status",response.getString("status"));
					Log.e("Message",response.getString("message"));

					if(response.getString("status").equalsIgnoreCase("update"))
					{
						showUpdateDialog();
					}


				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

			}
		});
	}

	/**
	 * Reached on Android M and later. Without CALL_PHONE it requests the permission, and the
	 * dialog appears later from onRequestPermissionsResult; with it, the call dialog opens at
	 * once.
	 */
	public void showCallDialog() {
		// Check if the Call permission is already available.
		if (ActivityCompat.checkSelfPermission(this,
				Manifest.permission.CALL_PHONE)
				!= PackageManager.PERMISSION_GRANTED) {
			// Call permission has not been granted.

			Log.i("SigninActivity", "Call permissions has NOT been granted. Requesting permissions.");
			requestCallPermission();

		} else {

			// Call permission has been granted. Show the call dialog.
			Log.i("SigninActivity",
					"Call permissions have already been granted. Displaying contact details.");
			CustomDialogCall cdd = new CustomDialogCall(
					Signin.this, "");
			cdd.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			cdd.show();

		}
	}
	/**
	 * onCreate calls this after the pager is set up, before onResume's timer can fire, since
	 * MyTimerTask posts sliderTask.
	 */
	public void initSliderTask() {
		sliderTask = new MySlider();
	}

	/**
	 * Passes this activity as the callback, so the confirm button lands in onInfoAlertConfirmed.
	 */
	public void showUpdateDialog() {
		InfoDialog2 alert = new InfoDialog2(this, "Application Update",
				"Application New Version is available. Do you want to update?",
				this);
		alert.show();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onInfoAlertConfirmed() {
		// Tries the store app's market: link first; when no app handles it,
		// ActivityNotFoundException switches to the store's web page for the same package.
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + context.getPackageName())));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id="
							+ context.getPackageName())));
		}
	}

	@Override
	public void onBackPressed() {

		// Closes only this activity instead of using the default back handling.
		finish();

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//keep the keyboard hidden when the screen opens
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		//remove the title bar in this activity
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The title and fullscreen settings come before setContentView below; requestWindowFeature
		// throws if it is called after content has been added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.sigin);

		aboutDatabase = new Database_AboutUS(getApplicationContext());
		connectionDetector = new ConnectionDetector(getApplicationContext());
		galleryDatabase = new Database_GalleryImages(getApplicationContext());

		aboutUsList = aboutDatabase.getAll();

		outerView = findViewById(R.id.SinginOuterView);

		prefsEditor=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		emailField = (EditText) findViewById(R.id.email_editText1);
		passwordField = (EditText) findViewById(R.id.password_editText1);

		// A stored _email means an earlier successful login. BusAttendance is started but this
		// activity is not finished, so setup continues and this screen stays on the back stack.
		if(!(prefs.getString("_email", "").equalsIgnoreCase("")))
		{
			startActivity(new Intent(Signin.this,
					BusAttendance.class));
		}

		AppRater.onAppLaunched(this);

		//call update manager to check for a new update
		if (Network.isOnline(context))
			checkForUpdateIfDue(context);

		emailField.setHint("User ID");

		aboutButton = (Button) findViewById(R.id.aboutschool);
		locateButton = (Button) findViewById(R.id.locate_btn);
		directCallButton = (Button) findViewById(R.id.direct_cal_btn);
		loginButton = (Button) findViewById(R.id.login);

		fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_in);
		fadeOutAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fade_out);

		aboutButton.getBackground().clearColorFilter();
		aboutButton.invalidate();

		passwordForgotText = (TextView) findViewById(R.id.passwordForgot);
		poweredByButton = (Button) findViewById(R.id.PoweredBy);
		helpButton = (Button) findViewById(R.id.Help);
		helpButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// 0x77000000 is black at alpha 0x77 (119 of 255), and SRC_ATOP draws it only
					// over the button's own background, which gives a pressed look until ACTION_UP
					// clears it.
					v.getBackground().setColorFilter(0x77000000,
							PorterDuff.Mode.SRC_ATOP);
					v.invalidate();
				}

				if (event.getAction() == MotionEvent.ACTION_UP) {
					v.getBackground().clearColorFilter();
					v.invalidate();

					// The URL is the pdfurl resource with the guide's file name appended; %20
					// encodes the spaces in that name.
					Uri uri = Uri.parse(getResources().getString(R.string.pdfurl) + "User%20Guide%20V3.pdf");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);

					aboutButton.getBackground().clearColorFilter();
					aboutButton.invalidate();

					locateButton.getBackground().clearColorFilter();
					locateButton.invalidate();

				}



				// Returning false leaves the event unconsumed, so the view's own press and click
				// handling still runs.
				return false;
			}
		});
		contactUsButton = (Button) findViewById(R.id.ContactUs);
		contactUsButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.getBackground().setColorFilter(0x77000000,
							PorterDuff.Mode.SRC_ATOP);
					v.invalidate();
				}

				if (event.getAction() == MotionEvent.ACTION_UP) {
					v.getBackground().clearColorFilter();
					v.invalidate();
					startActivity(new Intent(Signin.this, ContactUs.class));

					aboutButton.getBackground().clearColorFilter();
					aboutButton.invalidate();

					locateButton.getBackground().clearColorFilter();
					locateButton.invalidate();

				}



				return false;
			}
		});
		poweredByButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Uri uri = Uri.parse("http://appmaker.example/");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

		passwordForgotText.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				CustomDialogPasswordForgot cdd = new CustomDialogPasswordForgot(
						Signin.this, "Please enter the required detail to get one-time password.Please note that SMS with password will be sent only to registered mobile numbers.");

				cdd.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				cdd.show();
			}
		});

		locateButton.getBackground().clearColorFilter();
		locateButton.invalidate();
		directCallButton.getBackground().clearColorFilter();
		directCallButton.invalidate();

		loginButton.setOnTouchListener(new View.OnTouchListener() {

			private boolean isOnline;

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.getBackground().setColorFilter(0x77000000,
							PorterDuff.Mode.SRC_ATOP);
					v.invalidate();


				}

				if (event.getAction() == MotionEvent.ACTION_UP) {
					v.getBackground().clearColorFilter();
					v.invalidate();

					// Connectivity is read at release time, so any change since the screen opened
					// is seen.
					isOnline = connectionDetector.isNetworkConnected();


					// Empty fields are checked before connectivity, so a blank form while offline
					// shows the missing-fields message, not the offline one.
					if(emailField.getText().toString().equals("") || passwordField.getText().toString().equals("")){

						CustomDialogClassNOITEM cdd = new CustomDialogClassNOITEM(
								Signin.this, "Please provide Username and password to proceed.");

						cdd.getWindow().setBackgroundDrawable(
								new ColorDrawable(Color.TRANSPARENT));
						cdd.show();
					}
					else if(isOnline){

						loginUser();

					}
					else{

						CustomDialogClassNOITEM cdd = new CustomDialogClassNOITEM(
								Signin.this, "You don't have internet connection.");

						cdd.getWindow().setBackgroundDrawable(
								new ColorDrawable(Color.TRANSPARENT));
						cdd.show();

					}
				}


				return false;
			}
		});

		aboutButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {


				// This button gets no pressed tint; only ACTION_UP opens About.
				if (event.getAction() == MotionEvent.ACTION_UP) {

					startActivity(new Intent(Signin.this, About.class));

				}

				return false;
			}
		});
		locateButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.getBackground().setColorFilter(0x77000000,
							PorterDuff.Mode.SRC_ATOP);
					v.invalidate();
				}

				if (event.getAction() == MotionEvent.ACTION_UP) {
					v.getBackground().clearColorFilter();
					v.invalidate();

					startActivity(new Intent(Signin.this, LocateSchool.class));

					aboutButton.getBackground().clearColorFilter();
					aboutButton.invalidate();

					directCallButton.getBackground().clearColorFilter();
					directCallButton.invalidate();

				}



				return false;
			}
		});
		directCallButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.getBackground().setColorFilter(0x77000000,
							PorterDuff.Mode.SRC_ATOP);
					v.invalidate();
				}

				if (event.getAction() == MotionEvent.ACTION_UP) {
					v.getBackground().clearColorFilter();
					v.invalidate();

					// Below Android M, CALL_PHONE is granted at install, so the dialog opens
					// without a runtime request.
					if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
						CustomDialogCall cdd = new CustomDialogCall(
								Signin.this, "");

						cdd.getWindow().setBackgroundDrawable(
								new ColorDrawable(Color.TRANSPARENT));
						cdd.show();
					}

					else {
						showCallDialog();
					}

					aboutButton.getBackground().clearColorFilter();
					aboutButton.invalidate();

					locateButton.getBackground().clearColorFilter();
					locateButton.invalidate();

				}



				return false;
			}
		});

		imageUrls = galleryDatabase.getNames();

		viewPager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new ImagePagerAdapter(imageUrls,
				getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Keeps three pages alive on each side of the current one, so with four or fewer images no
		// fragment is rebuilt as the slider cycles.
		viewPager.setOffscreenPageLimit(3);
		initSliderTask();
		// replace the pager's scroller so page changes run at a fixed duration
		try {
			Field mScroller;
			mScroller = ViewPager.class.getDeclaredField("m");
			mScroller.setAccessible(true);
			DecelerateInterpolator sInterpolator = new DecelerateInterpolator();
			FixedSpeedScroller scroller = new FixedSpeedScroller(
					viewPager.getContext(), sInterpolator, true);
			// If the field isn't found or can't be set, the exception is printed and the pager
			// keeps its own scroller with default timing.
			mScroller.set(viewPager, scroller);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {

		// Removes any slider step that was posted but has not run, then stops the timer so no new
		// steps arrive while paused.
		handler.removeCallbacks(sliderTask);
		sliderTimer.cancel();

		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {

		// 2 is the request code used in requestCallPermission; any other code goes to the
		// superclass.
		if (requestCode == 2) {
			Log.i("SigninActivity", "Received response for contact permissions request.");

			// Check if the only required permission has been granted
			if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Log.i("SigninActivity", "Location permission has now been granted.");

				// On grant, the call dialog opens right away, so the user does not have to tap the
				// call button again.
				CustomDialogCall cdd = new CustomDialogCall(
						Signin.this, "");

				cdd.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				cdd.show();

				Snackbar.make(outerView, R.string.permision_available_Call,
						Snackbar.LENGTH_SHORT).show();

			} else {
				Log.i("SigninActivity", "Location permission was NOT granted.");
				Snackbar.make(outerView, R.string.permissions_not_granted,
						Snackbar.LENGTH_SHORT).show();

			}

		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onResume() {

		// A cancelled Timer can't be scheduled again, so each onResume creates a new one. The
		// first slide comes 3000 ms after resume and then every 3000 ms.
		sliderTimer = new Timer();
		sliderTimer.scheduleAtFixedRate(new MyTimerTask(), 3000, 3000);
		super.onResume();

	}

	@SuppressLint("NewApi")
	private class FixedSpeedScroller extends Scroller {

		/**
		 * Every scroll takes 1000 ms, whatever the distance or the duration the caller asks for.
		 */
		private int duration = 1000;

		public FixedSpeedScroller(Context context, Interpolator interpolator,
								  boolean flywheel) {
			super(context, interpolator, flywheel);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, duration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy,
								int duration) {
			// The duration argument is ignored in favour of the field, so the ViewPager's own
			// smooth-scroll timing is overridden too.
			super.startScroll(startX, startY, dx, dy, this.duration);
		}

	}

	private class ImagePagerAdapter extends FragmentPagerAdapter {

		private String[] imageUrls;

		public ImagePagerAdapter(String[] pagerArray, FragmentManager fm) {
			super(fm);
			imageUrls = pagerArray;
		}

		@Override
		public Fragment getItem(int position) {
			// position indexes imageUrls directly and stays below the count returned by getCount().
			return PagerFragment.newInstance(imageUrls[position]);
		}

		@Override
		public int getCount() {
			// The page count is the image array's length, which keeps positions passed to getItem
			// inside the array.
			return imageUrls.length;
		}

	}


	/**
	 * Runs on the Timer's background thread, so it only posts the step to the main-thread handler.
	 */
	private class MyTimerTask extends TimerTask {

		@Override
		public void run() {


			handler.post(sliderTask);

		}

	}

	private class MySlider implements Runnable {

		@Override
		public void run() {

			// Wraps from the last image back to the first; with 4 images, index 3 goes to 0 and
			// index 1 goes to 2.
			if (viewPager.getCurrentItem() == imageUrls.length - 1) {
				viewPager.setCurrentItem(0, true);
			} else {
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
			}

		}

	}


	/**
	 * An AsyncTask login path with the same accept and reject rules as loginUser. Its resultArray
	 * and parentId fields shadow the activity's, so values read here go to preferences but not
	 * into the outer fields.
	 */
	public class SendMail extends AsyncTask {
		JSONParser jsonParser;
		private ProgressDialog progressDialog;
		private JSONObject response;
		private JSONArray resultArray;
        private String parentId;

		/**
		 * Ignores params and reads the activity's email and password fields directly; the log line
		 * masks the password.
		 */
		protected String sendLoginRequest(String... params) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("email",emailField
					.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("password",
					passwordField.getText().toString()));

			response = jsonParser.makeHttpRequest(getResources()
							.getString(R.string.url_login),
					"POST", nameValuePairs);
			Log.i("Sigin Url", getResources()
					.getString(R.string.url_login)+"email="+emailField
					.getText().toString()+"&password=***");
			return null;
		}

		protected void onLoginResponse(String result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			String name = "";
			String user= "";

			if (response != null) {
				Log.d("All Products: ", response.toString());

				try {

					resultArray = response.getJSONArray("result");
					for (int i = 0; i < resultArray.length(); i++) {
						JSONObject resultObject = resultArray.getJSONObject(i);
						name = resultObject.getString("name");
						user = resultObject.getString("user");
						parentId = resultObject.getString("parent_id");
						Log.d("SignIn_name ", name);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
            // Same rejection rule as loginUser: an empty name, an empty user or a name of "0"
            // shows the invalid-login dialog.
            if (name.equalsIgnoreCase("0") || name.isEmpty() || user.isEmpty()) {
				CustomDialogClassNOITEM cdd = new CustomDialogClassNOITEM(
						Signin.this, "Invalid username or password.");
				cdd.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				cdd.show();
			} else {
				Log.i("respomnse below ", "" + name);
				prefsEditor.putString("parent_id", parentId);
				prefsEditor.putString("_name", name);
				prefsEditor.putString("_email", user);
				prefsEditor.commit();
				startActivity(new Intent(Signin.this,
						BusAttendance.class));
			}
		}
		protected void updateProgressText(String... progress) {
			super.onProgressUpdate(progress);
		}
		@Override
		protected Object doInBackground(Object[] params) {
		    return this.sendLoginRequest((String[])params);
		}
		@Override
		protected void onPostExecute(Object result) {
			this.onLoginResponse((String)result);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(Signin.this);
			progressDialog.setMessage("Loading. Please wait...");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		@Override
		protected void onProgressUpdate(Object[] values) {
			this.updateProgressText((String[])values);
		}



	}

	/**
	 * Password-reset dialog. The request button hands the two entered values to a new
	 * SendMailForgetPassword, which shows its own progress and result dialogs on the activity.
	 */
	public class CustomDialogPasswordForgot extends Dialog implements
			android.view.View.OnClickListener {

		public Activity ownerActivity;
		private EditText emailEdit;
		private EditText mobileEdit;
		public Button requestButton;
		private Button cancelButton;
		public TextView messageView;
		String message;

		public CustomDialogPasswordForgot(Activity a, String msg) {
			super(a);
			this.ownerActivity = a;
			this.message = msg;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_no:
					dismiss();
					break;
				case R.id.RequestPassword:
					String emailGnumber = emailEdit.getText().toString();
					String mobileNumber= mobileEdit.getText().toString();
					// A fresh task is created for each request because an AsyncTask instance can
					// be executed only once.
					new SendMailForgetPassword().execute(new String[]{emailGnumber, mobileNumber});
					dismiss();
					break;
				default:
					break;
			}
			dismiss();
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Views are looked up only after setContentView; the message given to the constructor
			// is shown in textView.
			setContentView(R.layout.custom_dialog_password_forget);
			requestButton = (Button) findViewById(R.id.RequestPassword);
			cancelButton = (Button) findViewById(R.id.btn_no);
			messageView = (TextView) findViewById(R.id.textView);
			emailEdit = (EditText) findViewById(R.id.editText);
			mobileEdit = (EditText) findViewById(R.id.editText2);


			requestButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
			messageView.setText(message);

		}

	}
	/**
	 * Single-button message dialog used for validation, login and reset results; a click on OK
	 * closes it.
	 */
	public class CustomDialogClassNOITEM extends Dialog implements
			android.view.View.OnClickListener {

		public Activity ownerActivity;
		public Button okButton;
		public TextView messageView;
		String message;

		public CustomDialogClassNOITEM(Activity a, String msg) {
			super(a);
			this.ownerActivity = a;
			this.message = msg;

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

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.custom_dialog_single);
			okButton = (Button) findViewById(R.id.btn_yes);
			messageView = (TextView) findViewById(R.id.txt_dia);
			// The button label is set in code, which replaces whatever text the layout gives it.
			okButton.setText("OK");
			okButton.setOnClickListener(this);
			messageView.setText(message);

		}

	}

}
