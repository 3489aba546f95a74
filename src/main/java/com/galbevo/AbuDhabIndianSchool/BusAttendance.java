/*
 * Runs the parent's main screen, with a notice calendar, a per-student bus attendance list and a
 * vehicle panel with a live map. onCreate finds the views and wipes both local tables. It then
 * fakes a tap on the calendar tab so setupCalendar runs first, and starts a LoadBusInfo_ task when
 * online. LoadBusInfo_ fetches student rows on a background thread and stores them in busDb; on
 * the UI thread it rebuilds busList and the adapter, whose getView calls showBusDetails for the
 * selected row. showBusDetails fills the shared fields (phones, coordinates, studentId, tripType,
 * notPicked) that the button handlers read. While resumed, a five-second Timer posts
 * refreshRunnable to the main Handler to reload silently, and notices flow from noticeboard.php
 * into NoticeboardDatabase and are filtered to the month shown in the title.
 */
package com.galbevo.AbuDhabIndianSchool;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.maps.SupportMapFragment;
import com.galbevo.AbuDhabIndianSchool.Custom.Signin.CustomDialogCall;
import com.galbevo.AbuDhabIndianSchool.Database.Database_BusAttendace_Details;
import com.galbevo.AbuDhabIndianSchool.Database.Database_BusAttendace_Details.DataHolderBus;
import com.galbevo.AbuDhabIndianSchool.Database.NoticeboardDatabase;
import com.galbevo.AbuDhabIndianSchool.Tracking.TrackBusMapFragment;
import com.galbevo.AbuDhabIndianSchool.utils.AppWebService;
import com.galbevo.AbuDhabIndianSchool.Tracking.Globals;
import com.galbevo.AbuDhabIndianSchool.utils.GridCellAdapter;
import com.galbevo.AbuDhabIndianSchool.utils.InfoDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusAttendance extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnTouchListener
{
	/**
	 * Holds the one permission requested with request code 2; onRequestPermissionsResult only
	 * accepts a result whose grantResults has exactly this one entry.
	 */
	private static String[] callPermissions = new String[]{Manifest.permission.CALL_PHONE};
	/**
	 * Indexed with calendarMonth - 1, so calendarMonth must stay in 1..12. filterNoticesByMonth
	 * re-parses the title built from these names with Locale.ENGLISH, so they must stay English
	 * month names followed by a space and the year.
	 */
	private final String[] monthNames = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
	private final DateFormat dateFormatter = new DateFormat();
	/**
	 * Rows read back from busDb.getAll(), each map holding a DataHolderBus under busKey.
	 * showResult replaces the list after every load, the row click handler indexes it by list
	 * position, and the vehicle tab only shows its panel while it is non-empty.
	 */
	public ArrayList<HashMap<String, Object>> busList = new ArrayList<HashMap<String, Object>>();
	public ArrayList<HashMap<String, Object>> busRows = new ArrayList<HashMap<String, Object>>();
	/**
	 * Notice keys of the form "date_index,id" for the month in the title, sorted before they reach
	 * GridCellAdapter together with noticeMapsByMonth; loadNoticeList recreates both lists from
	 * scratch on each call.
	 */
	public ArrayList<String> noticeDates = new ArrayList<String>();
	public ArrayList<HashMap<String, Object>> noticeMapsByMonth = new ArrayList<HashMap<String, Object>>();
	/**
	 * List position of the highlighted student. getView paints that row and calls showBusDetails
	 * for it, so after every reload the detail panels follow this position; starting at 0 means
	 * the first student is shown after the first load.
	 */
	int selectedBusIndex = 0;
	/**
	 * Map key under which each DataHolderBus sits in a busList row; the adapter and the row click
	 * handler both read with it.
	 */
	String busKey = "HasMapValue";
	/**
	 * Map key for notice holders; saveNotices writes with it and loadNoticeList reads with it.
	 */
	String noticeKey = "HasMapValue";
	JSONParser jsonParser = new JSONParser();
	/**
	 * Built while the activity is constructed on the main thread, so it posts to the main looper;
	 * the Timer thread hands each tick through it so refreshRunnable, and the AsyncTask it starts,
	 * run on the UI thread.
	 */
	Handler handler = new Handler();
	private TextView monthTitleText;
	private ImageView viewToggleIcon;
	private TextView viewToggleLabel;
	private TextView dateText;
	private TextView dayOfWeekText;
	//Parent Information Layout
	private ListView busListView;
	private Button signoutButton;
	private Button busButton;
	private Button attendanceButton;
	private RelativeLayout studentInfoLayout;
	private RelativeLayout vehicleInfoLayout;
	private RelativeLayout calendarLayout;
	private RelativeLayout mapLayout;

	private TextView vehicleNumberText;
	private TextView routeNumberText;
	private TextView attenderNameText;
	private TextView contactNumberText;
	private TextView stopPickupText;
	private TextView schoolDropText;
	private TextView schoolPickupText;
	private TextView gateInText;
	private TextView gateOutText;
	private TextView stopDropText;
	private TextView studentNameText;
	// button calander
	private Button calendarButton;
	private ImageLoader imageLoader; // Imageload for the stnd image

	private View outerLayout;
	private Activity activity; // Activity for the lazy adapter
	private Database_BusAttendace_Details busDb;
	private SharedPreferences prefs;
	private Dialog callDialog;
	private ImageView busRouteImage;
	/**
	 * One refresh tick that re-checks connectivity each time. The isLoading guard skips the tick
	 * while a load is running, because isLoading is set in onPreExecute and cleared only in
	 * showResult. "NoDialog" keeps the five-second reloads from showing a progress dialog.
	 */
	Runnable refreshRunnable = new Runnable()
	{

		@Override
		public void run()
		{
			isOnline = connectionDetector.isNetworkConnected();
			if (isOnline)
			{
				Log.i("Timer", "..........Timer...........");
				if (!isLoading)
				{
					Log.i("TimerInside", "..........TimerInside...........");
					new LoadBusInfo_("NoDialog").execute();
				}
			}

		}

	};
	private TextView trackBusText;
	private Button poweredByButton;
	private Button notificationButton;
	private Button settingsButton;
	//GCM
	private AsyncTask<Void, Void, Void> registerTask;
	private Button stopPickButton;
	private Button schoolDropButton;
	private Button schoolPickButton;
	private Button stopDropButton;
	/**
	 * Stop and school coordinates filled by showBusDetails. The four map buttons start invisible
	 * in onCreate and only showBusDetails makes them visible, so these fields are assigned before
	 * any handler reads them; the handlers still reject "" and "null".
	 */
	String stopPickLng, stopPickLat, schoolDropLng, schoolDropLat, schoolPickLng, schoolPickLat, stopDropLng, stopDropLat;
	RelativeLayout viewToggleLayout;
	private ConnectionDetector connectionDetector;
	private boolean isOnline;
	private ListView noticeListView;
	private RelativeLayout noticeHeaderLayout, noticeListLayout;
	private Calendar calendar;
	private boolean paused = false;
	private Timer refreshTimer;
	private int calendarMonth;
	private int calendarYear;
	private GridCellAdapter calendarAdapter;
	/**
	 * Notices for calendarMonth/calendarYear shown in list mode, loaded from
	 * noticeboardDatabase.getByMonthAndYear with the unpadded month, e.g. "3" and "2017".
	 */
	private ArrayList<HashMap<String, Object>> selectedNotices = new ArrayList<HashMap<String, Object>>();
	private int lastIndex = -1;
	/**
	 * Stays empty until showBusDetails runs for a student; the notification button and the vehicle
	 * tab treat "" as no student selected.
	 */
	private String studentId = "";
	/**
	 * Changed only when the holder's trip type is "hometoschool" or "schooltohome", ignoring case;
	 * any other value keeps the previous student's trip type.
	 */
	private String tripType = "";
	/**
	 * Either "calendar" or "listview"; the month arrows and the view toggle branch on this exact
	 * string.
	 */
	private String viewMode = "calendar";
	/**
	 * Compared with "Yes", ignoring case, before the vehicle tab may open; set from the selected
	 * student in showBusDetails.
	 */
	private String usesTransport = "";
	/**
	 * Derived from the status codes in showBusDetails. It is passed to LocationTrack and, when
	 * true, keeps the "Click here for full screen view." hint from replacing the status text.
	 */
	private boolean notPicked = false;
	private String attenderPhone = "";
	private String driverPhone = "";
	/**
	 * True from onPreExecute until showResult; every place that starts LoadBusInfo_ checks it so
	 * loads don't overlap.
	 */
	private boolean isLoading = false;
	private Button aboutButton;
	private Button locateButton;
	/**
	 * Remembers "School_calls" or "Driver_calls" across the runtime permission prompt, so
	 * onRequestPermissionsResult can open the matching dialog once the user allows the call.
	 */
	private String pendingCallType;
	//Calendar entries
	private NoticeboardDatabase noticeboardDatabase;
	private ArrayList<HashMap<String, Object>> noticeMaps;
	private NoticeboardDatabase.DataHolderNoticeBoard dataHolder;
	private ArrayList<String> noticeKeys;
	private GridView calendarGrid;
	/**
	 * trackLng and trackLat are written by fetchBusInfo on the background thread and again by
	 * showBusDetails on the UI thread. As fields, they give a student record without longitude or
	 * latitude whatever the previous record left.
	 */
	String trackLng = "", stopNameText = "", trackLat = "", attendantText = "";
	AlertDialogManager alertManager = new AlertDialogManager();
	/**
	 * Registered in registerGcm only. onDestroy's try block also absorbs the exception Android
	 * throws when unregistering a receiver that was never registered. The wake lock is held just
	 * long enough to show the toast.
	 */
	private final BroadcastReceiver messageReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String message = intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE);

			WakeLocker.acquireWakeLock(getApplicationContext());

			Toast.makeText(getApplicationContext(), "New Message: " + message, Toast.LENGTH_LONG).show();

			WakeLocker.releaseWakeLock();

		}
	};

	/**
	 * ACTION_CALL dials immediately instead of opening the dialer, which needs CALL_PHONE. On
	 * Android M and later, callers reach this only through checkCallPermissionAndCall or the
	 * permission result. A missing dialer is caught and ignored silently.
	 */
	private void dialPhone(String number)
	{
		try
		{
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + number));
			System.gc();
			startActivity(callIntent);


		} catch (ActivityNotFoundException ex)
		{

		}

	}

	/**
	 * Shows an indefinite Snackbar whose OK action requests the permission when Android says a
	 * rationale is due, otherwise requests it at once. Both paths use request code 2, which
	 * onRequestPermissionsResult matches.
	 */
	private void requestCallPermission()
	{
		// Permission has not been granted and must be requested.
		if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE))
		{

			Log.i("MainActivity", "Displaying Call permission rationale to provide additional context.");

			// Display a SnackBar with a button to request the missing permission.
			Snackbar.make(outerLayout, R.string.permission_Call_rationale,
					Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok, new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					ActivityCompat.requestPermissions(BusAttendance.this, callPermissions,
							2);
				}
			}).show();

		} else
		{
			// Call permission has not been granted yet. Request it directly.
			ActivityCompat.requestPermissions(this, callPermissions, 2);
		}
	}

	/**
	 * Posts to noticeboard.php with no parameters. On success it stores the "noticeboard" array
	 * and rebuilds the month lists. A null body or missing array shows "No information", and a
	 * failed request only closes the progress dialog.
	 */
	private void loadNoticeboard()
	{

		String url = getResources().getString(R.string.loginWeb);
		Log.i("CALENDAR URL", "" + url + "noticeboard.php");

		RequestParams params = new RequestParams();
		AppWebService.fetchFromWebService(getBaseContext(), url + "noticeboard.php", params, new AsyncHttpResponseHandler()
		{
			private ProgressDialog dialog;

			// The progress dialog is created here, before any callback that dismisses it; the
			// isShowing checks make the repeated dismiss in onFinish harmless.
			@Override
			public void onStart()
			{
				super.onStart();

				dialog = new ProgressDialog(BusAttendance.this);
				dialog.setMessage("Loading. Please wait...");
				dialog.setIndeterminate(false);
				dialog.setCancelable(true);
				dialog.show();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
						  byte[] responseBody)
			{
				if (dialog.isShowing())
				{
					dialog.dismiss();
				}

				if (responseBody != null)
				{
					try
					{
						// Decoded with the platform default charset; getJSONArray throws when
						// "noticeboard" is absent, which leads to the info dialog below.
						JSONObject responseObj = new JSONObject(new String(responseBody));
						JSONArray responseArray = responseObj.getJSONArray("noticeboard");
						saveNotices(responseArray);
						// Rebuilding from the database rather than from the parsed array means the
						// grid shows every stored notice for the month, not just this response.
						loadNoticeList();
					} catch (JSONException e)
					{
						e.printStackTrace();
						showInfoDialog("INFO", "NO INFORMATION", "OK", android.R.drawable.ic_dialog_info, false);
					}

				} else
				{
					showInfoDialog("INFO", "NO INFORMATION", "OK", android.R.drawable.ic_dialog_info, false);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
						  byte[] responseBody, Throwable error)
			{
				if (dialog.isShowing())
				{
					dialog.dismiss();
				}

			}

			@Override
			public void onFinish()
			{
				super.onFinish();
				if (dialog.isShowing())
				{
					dialog.dismiss();
				}
			}
		});

	}

	/**
	 * To change date format from "yyyy-MM-dd" to "MMM dd,yyyy"
	 */
	public String formatDate(String date)
	{
		// Stays "" when parsing fails, so a bad date clears the header instead of throwing; e.g.
		// "2017-03-05" becomes "Mar 05,2017" in an English default locale.
		String myString = "";
		try
		{
			Date date1 = new SimpleDateFormat("yyyy-MM-dd").parse(date);
			SimpleDateFormat df2 = new SimpleDateFormat("MMM dd,yyyy");
			myString = df2.format(date1);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return myString;
	}

	/**
	 * To show the detail of each student from the list view. It conatains contact details of attender details and
	 * each student individual times in listview.As well as trip type of individual student and vehicle details.
	 */
	protected void showBusDetails(DataHolderBus dataHolder)
	{
		// Cleared first so that only the status rules below decide the value for this student.
		// Concatenating with "" turns a null getter result into the text "null", which the
		// visibility checks further down compare against.
		notPicked = false;
		String stopPickTime, schoolDropTime, schooPickTime, stopDropTime, morningPickStatus, afterNoonPickStatus, gateIn, gateOut,
				morning_Drop_status, afternoon_Drop_status;
		stopPickTime = "" + dataHolder.getStopPickTime();
		schoolDropTime = "" + dataHolder.getSchoolDropTime();
		schooPickTime = "" + dataHolder.getSchoolPickTime();
		stopDropTime = "" + dataHolder.getStopDropTime();
		morningPickStatus = "" + dataHolder.getMorningPickStatus();
		afterNoonPickStatus = "" + dataHolder.getAfternoonPickStatus();
		gateIn = "" + dataHolder.getEntryTime();
		gateOut = "" + dataHolder.getExitTime();
		// Read by showCallOptions; these replace the numbers of the previously shown student.
		attenderPhone = dataHolder.getAttenderPhone();
		driverPhone = dataHolder.getDriverPhone();
		morning_Drop_status = "" + dataHolder.getMorningDropStatus();
		afternoon_Drop_status = "" + dataHolder.getAfternoonDropStatus();
		studentId = ""+dataHolder.getStudentId();
		Log.i("Student_id",""+studentId);
		busRows.clear();
		Log.i("Bus ABOVE",""+busRows.size());
		usesTransport = ""+dataHolder.getUsesTransport();
		vehicleNumberText.setText("" + dataHolder.getVehicleNumber());
		routeNumberText.setText("" + dataHolder.getRouteNumber());
		attenderNameText.setText("" + dataHolder.getAttenderName());
		contactNumberText.setText(" Dial Now");
		Log.i("routeNobr", "" + dataHolder.getRouteNumber());

		// Replaced on every call, so the contact link always calls the phones of the student shown
		// last. Below Android M no runtime permission exists, so the options open directly; later
		// versions go through the permission check first.
		contactNumberText.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
				{
					showCallOptions();
				} else
				{
					checkCallPermissionAndCall("Driver_calls");
				}
			}
		});

		// The route image marks the direction of travel; an unmatched trip type leaves both the
		// image and tripType as they were.
		if (dataHolder.getTripType().equalsIgnoreCase("hometoschool"))
		{
			tripType = dataHolder.getTripType();
			busRouteImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.to_school_way));
		} else if (dataHolder.getTripType().equalsIgnoreCase("schooltohome"))
		{
			tripType = dataHolder.getTripType();
			busRouteImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.to_home_way));
		}

		// The server's date and day overwrite the header only when both are non-empty, keeping
		// today's date from onCreate otherwise.
		if (dataHolder.getDate().length() != 0 && dataHolder.getDay().length() != 0)
		{
			dateText.setText("" + dataHolder.getDate());
			dayOfWeekText.setText("" + dataHolder.getDay());
		}
		gateInText.setText(gateIn);
		gateOutText.setText(gateOut);
		stopPickLng = dataHolder.getStopPickLng();
		stopPickLat = dataHolder.getStopPickLat();

		schoolDropLng = dataHolder.getSchoolDropLng();
		schoolDropLat = dataHolder.getSchoolDropLat();

		schoolPickLng = dataHolder.getSchoolPickLng();
		schoolPickLat = dataHolder.getSchoolPickLat();

		stopDropLng = dataHolder.getStopDropLng();
		stopDropLat = dataHolder.getStopDropLat();

		trackLng = dataHolder.getTrackLng();
		trackLat = dataHolder.getTrackLat();
		Log.i("longStopPick",""+dataHolder.getStopPickLng());
		Log.i("latStopPick",""+dataHolder.getStopPickLat());

		Log.i("longSchoolDrop",""+dataHolder.getSchoolDropLng());
		Log.i("latSchoolDrop",""+dataHolder.getSchoolDropLat());

		Log.i("longSchoolPick",""+dataHolder.getSchoolPickLng());
		Log.i("latSchoolPick",""+dataHolder.getSchoolPickLat());

		Log.i("longStopDrop",""+dataHolder.getStopDropLng());
		Log.i("latStopDrop",""+dataHolder.getStopDropLat());

		stopPickupText.setText("" + stopPickTime);
		schoolDropText.setText("" + schoolDropTime);
		schoolPickupText.setText("" + schooPickTime);
		stopDropText.setText("" + stopDropTime);
		studentNameText.setText(dataHolder.getStudentName());
		// Status "3" is displayed as Not Picked and hides the matching pair of buttons. The checks
		// below run in order and each may overwrite trackBusText and notPicked, so the last
		// matching rule wins.
		if (morningPickStatus.equalsIgnoreCase("3"))
		{
			stopPickupText.setText("Not Picked");
			schoolDropText.setText("");
			stopPickButton.setVisibility(View.INVISIBLE);
			schoolDropButton.setVisibility(View.INVISIBLE);
			notPicked = true;
			trackBusText.setText("Not Picked.");
		}
		if (afterNoonPickStatus.equalsIgnoreCase("3"))
		{
			schoolPickupText.setText("Not Picked");
			stopDropText.setText("");
			schoolPickButton.setVisibility(View.INVISIBLE);
			stopDropButton.setVisibility(View.INVISIBLE);
			notPicked = true;
			trackBusText.setText("Not Picked.");
		}

		Log.i("Morning_Drop_status", "" + morning_Drop_status);
		Log.i("afternoon_pick_status", "" + afterNoonPickStatus);
		Log.i("Afternoon_Drop_status", "" + afternoon_Drop_status);

		// Morning drop "2" with afternoon pick "0" shows "Dropped at the stop."; a later rule
		// still overrides it when it matches.
		if (morning_Drop_status.equalsIgnoreCase("2") && afterNoonPickStatus.equalsIgnoreCase("0"))
		{
			notPicked = true;

			trackBusText.setText("Dropped at the stop.");
		}
		Log.i("morning_pick_status ---afternoon_pick_status", morningPickStatus + "---" + afterNoonPickStatus);

		// Both pick statuses "0" clear the status text and set notPicked, which keeps the vehicle
		// tab from showing the full-screen hint.
		if (morningPickStatus.equalsIgnoreCase("0") && afterNoonPickStatus.equalsIgnoreCase("0"))
		{
			notPicked = true;
			trackBusText.setText("");
		}

		// Undoes the morning "3" rule when the afternoon pick is "1". For example, morning "3" and
		// afternoon "1" first set notPicked true and "Not Picked.", then end with notPicked false
		// and blank text.
		if (afterNoonPickStatus.equalsIgnoreCase("1") && morningPickStatus.equalsIgnoreCase("3"))
		{
			notPicked = false;
			trackBusText.setText("");


		}

		if (afternoon_Drop_status.equalsIgnoreCase("2"))
		{
			notPicked = true;
			trackBusText.setText("Dropped at the stop.");
		}


		// Both times reading "null" (a null getter result, see above) hide the whole morning row;
		// otherwise the row and both buttons become visible, even if a "3" status hid the buttons
		// earlier.
		if ((stopPickTime.equalsIgnoreCase("null")) && (schoolDropTime.equalsIgnoreCase("null")))
		{
			stopPickupText.setVisibility(View.INVISIBLE);
			schoolDropText.setVisibility(View.INVISIBLE);
			stopPickButton.setVisibility(View.INVISIBLE);
			schoolDropButton.setVisibility(View.INVISIBLE);
		} else
		{
			stopPickButton.setVisibility(View.VISIBLE);
			schoolDropButton.setVisibility(View.VISIBLE);
			stopPickupText.setVisibility(View.VISIBLE);
			schoolDropText.setVisibility(View.VISIBLE);
		}

		if ((schooPickTime.equalsIgnoreCase("null")) && (stopDropTime.equalsIgnoreCase("null")))
		{
			schoolPickupText.setVisibility(View.INVISIBLE);
			stopDropText.setVisibility(View.INVISIBLE);
			schoolPickButton.setVisibility(View.INVISIBLE);
			stopDropButton.setVisibility(View.INVISIBLE);
		} else
		{
			schoolPickupText.setVisibility(View.VISIBLE);
			stopDropText.setVisibility(View.VISIBLE);
			schoolPickButton.setVisibility(View.VISIBLE);
			stopDropButton.setVisibility(View.VISIBLE);
		}
		// These last checks hide each button whose own status is "0", so final visibility is
		// decided here after the row-level rules above.
		if (morningPickStatus.equalsIgnoreCase("0"))
		{
			stopPickButton.setVisibility(View.INVISIBLE);
		}

		if (morning_Drop_status.equalsIgnoreCase("0"))
		{
			schoolDropButton.setVisibility(View.INVISIBLE);
		}
		if (afterNoonPickStatus.equalsIgnoreCase("0"))
		{
			schoolPickButton.setVisibility(View.INVISIBLE);
		}
		if (afternoon_Drop_status.equalsIgnoreCase("0"))
		{
			stopDropButton.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Sentence-cases the message: "NO INFORMATION" becomes "No information". The message must be
	 * non-empty, because charAt(0) and substring(1, length) throw on "".
	 */
	public void showInfoDialog(String title, String message, String buttString, int icon, Boolean backStatus)
	{
		String secondHalf = message.substring(1, message.length());
		String first = String.valueOf(message.charAt(0)).toUpperCase();

		InfoDialog alert = new InfoDialog(BusAttendance.this, title, first + secondHalf.toLowerCase(), buttString, icon,
				new InfoDialog.InfoAlertCallBack()
				{
					@Override
					public void onDismissed()
					{

					}
				});
		alert.show();
	}

	/**
	 * Each element is stored in noticeboardDatabase and also wrapped under noticeKey. A
	 * JSONException, such as a missing field, stops the loop at that element, and notices already
	 * saved stay in the table.
	 */
	public void saveNotices(JSONArray studentInfo)
	{
		try
		{
			noticeKeys = new ArrayList<String>();
			noticeMaps = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < studentInfo.length(); i++)
			{
				JSONObject noticeInfo = studentInfo.getJSONObject(i);
				dataHolder = new NoticeboardDatabase.DataHolderNoticeBoard();
				dataHolder.populate(noticeInfo.getString("notice_id"), noticeInfo.getString("notice_title"), noticeInfo.getString("notice"), noticeInfo.getString("date"));
				noticeboardDatabase.saveNotice(noticeInfo.getString("notice_id"), noticeInfo.getString("notice_title"), noticeInfo.getString("notice"), noticeInfo.getString("date"));
				HashMap<String, Object> noticeMap = new HashMap<String, Object>();
				noticeMap.put(noticeKey, dataHolder);
				noticeMaps.add(noticeMap);

			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Stores the caller before the check so a permission prompt can resume the same action later.
	 * Granted "School_calls" opens the school call dialog, "Driver_calls" opens the
	 * attendant/driver chooser, and any other string does nothing.
	 */
	public void checkCallPermissionAndCall(String caller)
	{
		this.pendingCallType = caller;
		// Check if the Call permission is already available.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
		{
			// Call permissions has not been granted.
			Log.i("MainActivity", "Call permissions has NOT been granted. Requesting permissions.");
			requestCallPermission();

		} else
		{

			// Call permissions have already been granted.
			Log.i("MainActivity", "Call permissions have already been granted. Displaying contact details.");
			if (caller.equalsIgnoreCase("School_calls"))
			{
				CustomDialogCall cdd = new CustomDialogCall(BusAttendance.this, "");
				cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				cdd.show();
			} else if (caller.equalsIgnoreCase("Driver_calls"))
			{
				showCallOptions();
			}
		}
	}

	/**
	 * Does nothing when no timer exists. removeCallbacks also drops a tick already posted to the
	 * handler but not yet run, and nulling the field lets the next startRefresh create a fresh
	 * Timer.
	 */
	public void stopRefresh()
	{
		if (refreshTimer != null)
		{
			handler.removeCallbacks(refreshRunnable);
			refreshTimer.cancel();
			refreshTimer.purge();
			refreshTimer = null;
		}

	}

	/**
	 * Callers pair this with stopRefresh (onResume/onPause), because it overwrites refreshTimer
	 * without cancelling an earlier one. The zero delay fires a tick right away; on first launch
	 * that tick finds isLoading already true, because execute() runs onPreExecute synchronously in
	 * onCreate.
	 */
	public void startRefresh()
	{
		refreshTimer = new Timer();
		refreshTimer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				handler.post(refreshRunnable);
			}
		}, 0, 5000); // timer is started to update the bus info every five seconds.

	}

	/**
	 * A new adapter is built from the current month, year and filtered lists each time, so callers
	 * must refresh those lists (loadNoticeList) before calling this.
	 */
	public void updateCalendarGrid()
	{
		calendarAdapter = new GridCellAdapter(this, R.id.calendar_day_gridcell, calendarMonth, calendarYear, noticeMapsByMonth, noticeDates);
		calendarAdapter.notifyDataSetChanged();
		calendarGrid.setAdapter(calendarAdapter);
		calendarGrid.setVerticalScrollBarEnabled(false);
	}

	/**
	 * Resets the view to the current month every time the calendar tab is pressed. The title is
	 * set before loadNoticesOrData because filterNoticesByMonth parses the month and year back out
	 * of it.
	 */
	public void setupCalendar()
	{
		//Calendar control

		calendar = Calendar.getInstance(Locale.getDefault());
		// Calendar.MONTH is zero-based, so March gives 2 and calendarMonth becomes 3.
		calendarMonth = calendar.get(Calendar.MONTH) + 1;
		calendarYear = calendar.get(Calendar.YEAR);
		monthTitleText.setText(monthNames[calendarMonth - 1] + " " + calendarYear);
		// calendarGrid is first assigned here; the toggle and the month arrows use it, which is
		// why onCreate fakes a calendar tab tap before they can be pressed.
		calendarGrid = (GridView) findViewById(R.id.gridview_dayscount);
		Log.i("dddd", "" + calendarGrid.getVisibility());
		loadNoticesOrData();
		if (viewMode.equals("calendar"))
		{
			loadNoticeList();
			updateCalendarGrid();
		}

	}

	/**
	 * Downloads only when online and the notice table is empty. onCreate clears the table, so the
	 * first calendar display of each launch downloads once and later calls reuse the stored rows;
	 * offline, whatever the table holds is shown.
	 */
	public void loadNoticesOrData()
	{
		if (Globals.isNetworkAvailable(getApplicationContext()))
		{ //Download detail
			if (noticeboardDatabase.getCount() == 0)
			{
				loadNoticeboard();
			} else
			{
				loadNoticeList();
			}
		} else
		{ //Record maybe available
			loadNoticeList();
		}
	}

	@SuppressLint("NewApi") @Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView; requesting a window feature after content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.bus_attendance);

		busDb = new Database_BusAttendace_Details(getApplicationContext());
		noticeboardDatabase = new NoticeboardDatabase(getApplicationContext());
		outerLayout = findViewById(R.id.bus_attendaceOuterLayout);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		monthTitleText = (TextView) findViewById(R.id.title);

		dayOfWeekText = (TextView) findViewById(R.id.DayOfYear);
		dateText = (TextView) findViewById(R.id.DateOfYear);
		viewToggleIcon = (ImageView) findViewById(R.id.list_view_button_imageView2);
		viewToggleLabel = (TextView) findViewById(R.id.list_view_button_textView1);

		connectionDetector = new ConnectionDetector(getApplicationContext());

		isOnline = connectionDetector.isNetworkConnected();
		busRouteImage = (ImageView) findViewById(R.id.bus_route_imageView3);
		viewToggleLayout = (RelativeLayout) findViewById(R.id.list_view_button);
		noticeListView = (ListView) findViewById(R.id.listView2_calendar);
		noticeHeaderLayout = (RelativeLayout) findViewById(R.id.Header);
		noticeListLayout = (RelativeLayout) findViewById(R.id.listView1RelativeLayout);

		studentNameText = (TextView) findViewById(R.id.NameOfStdntVehicleInfo);
		studentInfoLayout = (RelativeLayout) findViewById(R.id.Student_info_layout);
		calendarLayout = (RelativeLayout) findViewById(R.id.Calendar_layout);
		vehicleInfoLayout = (RelativeLayout) findViewById(R.id.vehicle_info_layout);
		mapLayout = (RelativeLayout) findViewById(R.id.RelativeListvieewClick);
		mapLayout.setVisibility(View.GONE);
		//gps button//Bus-Info
		trackBusText = (TextView) findViewById(R.id.TrackBus);
		poweredByButton = (Button) findViewById(R.id.PoweredBy);
		notificationButton = (Button) findViewById(R.id.notification);
		settingsButton = (Button) findViewById(R.id.settings);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(getBaseContext()));
		aboutButton = (Button) findViewById(R.id.aboutschool);
		locateButton = (Button) findViewById(R.id.locate_btn);
		stopPickButton = (Button) findViewById(R.id.btnStopPick);
		schoolDropButton = (Button) findViewById(R.id.btn_Schooldrop_off);
		schoolPickButton = (Button) findViewById(R.id.btnSchool_Pickup);
		stopDropButton = (Button) findViewById(R.id.btnStop_drop_off);
		stopPickButton.setVisibility(View.INVISIBLE);
		schoolDropButton.setVisibility(View.INVISIBLE);
		schoolPickButton.setVisibility(View.INVISIBLE);
		stopDropButton.setVisibility(View.INVISIBLE);
		paused = false;
		// Wiping both tables makes every launch start from server data; loadNoticesOrData then
		// sees a count of 0 and downloads notices.
		busDb.clear();
		noticeboardDatabase.clear();
		//Calendar Buttons
		final ImageView previousButton = (ImageView) findViewById(R.id.previous);

		// Acts on ACTION_UP and returns false so the button's own touch handling still runs. The
		// student's name is read from the displayed text, which showBusDetails set together with
		// studentId.
		notificationButton.setOnTouchListener(new OnTouchListener()
		{

			@Override public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					if (studentId.length() != 0)
					{
						Intent intent = new Intent(BusAttendance.this, Feedback.class);
						intent.putExtra("studentID", studentId);
						intent.putExtra("studentName", studentNameText.getText().toString());
						startActivity(intent);
					} else
					{
						CustomDialogClassNOITEM cdd = new CustomDialogClassNOITEM(BusAttendance.this, "Student not selected.");
						cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						cdd.show();
					}
				}
				return false;
			}
		});
		// The server can send "null" text (org.json's getString returns "null" for a JSON null),
		// so both "" and "null" count as no location. The extras keys are read by
		// CurrentLocationStopAndPick and must be spelled exactly as written here.
		stopPickButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				if (!stopPickLng.equals("") && !stopPickLat.equals("") && !stopPickLng.equals("null") && !stopPickLat.equals("null"))
				{
					Log.i("longStopPick", "" + stopPickLng);
					Log.i("latStopPick", "" + stopPickLat);
					Intent intent = new Intent(BusAttendance.this, CurrentLocationStopAndPick.class);
					intent.putExtra("Longitutde", stopPickLng);
					intent.putExtra("Latitude", stopPickLat);
					startActivity(intent);
				} else
				{
					Toast.makeText(getBaseContext(), "No location", Toast.LENGTH_LONG).show();
				}
			}
		});
		schoolDropButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (!schoolDropLng.equals("") && !schoolDropLat.equals("") && !schoolDropLng.equals("null") && !schoolDropLat.equals("null"))
				{
					Log.i("longSchoolDrop", "" + schoolDropLng);
					Log.i("latSchoolDrop", "" + schoolDropLat);
					Intent intent = new Intent(BusAttendance.this, CurrentLocationStopAndPick.class);
					intent.putExtra("Longitutde", schoolDropLng);
					intent.putExtra("Latitude", schoolDropLat);
					startActivity(intent);
				} else
				{
					Toast.makeText(getBaseContext(), "No location", Toast.LENGTH_LONG).show();
				}
			}
		});
		schoolPickButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (!schoolPickLng.equals("") && !schoolPickLat.equals("") && !schoolPickLng.equals("null") && !schoolPickLat.equals("null"))
				{
					Log.i("longSchoolPick", "" + schoolPickLng);
					Log.i("latSchoolPick", "" + schoolPickLat);
					Intent intent = new Intent(BusAttendance.this, CurrentLocationStopAndPick.class);
					intent.putExtra("Longitutde", schoolPickLng);
					intent.putExtra("Latitude", schoolPickLat);
					startActivity(intent);
				} else
				{
					Toast.makeText(getBaseContext(), "No location", Toast.LENGTH_LONG).show();
				}
			}
		});
		stopDropButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (!stopDropLng.equals("") && !stopDropLat.equals("") && !stopDropLng.equals("null") && !stopDropLat.equals("null"))
				{
					Log.i("longStopDrop", "" + stopDropLng);
					Log.i("latStopDrop", "" + stopDropLat);
					Intent intent = new Intent(BusAttendance.this, CurrentLocationStopAndPick.class);
					intent.putExtra("Longitutde", stopDropLng);
					intent.putExtra("Latitude", stopDropLat);
					startActivity(intent);
				} else
				{
					Toast.makeText(getBaseContext(), "No location", Toast.LENGTH_LONG).show();
				}
			}
		});

		aboutButton.setOnTouchListener(new OnTouchListener()
		{

			@Override public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					Intent intent = new Intent(BusAttendance.this, About.class);
					startActivity(intent);
				}
				return false;
			}
		});
		// Darkens the background with a colour filter on ACTION_DOWN and clears it on ACTION_UP
		// before opening LocateSchool, giving press feedback on a plain background.
		locateButton.setOnTouchListener(new OnTouchListener()
		{

			@Override public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					v.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
					v.invalidate();
				}

				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					v.getBackground().clearColorFilter();
					v.invalidate();
					Intent intent = new Intent(BusAttendance.this, LocateSchool.class);
					startActivity(intent);
				}

				return false;
			}
		});

		poweredByButton.setOnClickListener(new OnClickListener()
		{
			@Override public void onClick(View v)
			{
				Uri uri = Uri.parse("http://vendor.example/");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

		settingsButton.setOnTouchListener(new OnTouchListener()
		{

			@Override public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					Intent intent = new Intent(BusAttendance.this, Settings.class);
					startActivity(intent);
				}
				return false;
			}
		});

		// Stepping back from January wraps to December of the previous year, e.g. 1/2018 becomes
		// 12/2017. The title is rewritten before the notice lists are rebuilt because the calendar
		// filter reads it.
		previousButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (calendarMonth <= 1)
				{
					calendarMonth = 12;
					calendarYear--;
				} else
				{
					calendarMonth--;
				}
				monthTitleText.setText(monthNames[calendarMonth - 1] + " " + calendarYear);
				if (viewMode.equals("calendar"))
				{
					loadNoticeList();
					updateCalendarGrid();
				}
				if (viewMode.equals("listview"))
				{
					// List mode queries the table directly with the unpadded month number instead
					// of using the filtered calendar lists.
					selectedNotices = noticeboardDatabase.getByMonthAndYear("" + calendarMonth, "" + calendarYear);
					Log.i("noticeList", "" + selectedNotices.size());
					ListViewCalendarAdapter adapter = new ListViewCalendarAdapter(BusAttendance.this, selectedNotices);
					adapter.notifyDataSetChanged();
					noticeListView.setAdapter(adapter);

				}
			}
		});
		final ImageView nextButton = (ImageView) findViewById(R.id.next);
		nextButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Stepping past December wraps to January of the next year, e.g. 12/2017 becomes
				// 1/2018.
				if (calendarMonth > 11)
				{
					calendarMonth = 1;
					calendarYear++;
				} else
				{
					calendarMonth++;
				}
				monthTitleText.setText(monthNames[calendarMonth - 1] + " " + calendarYear);
				if (viewMode.equals("calendar"))
				{
					loadNoticeList();
					updateCalendarGrid();
				}
				if (viewMode.equals("listview"))
				{
					selectedNotices = noticeboardDatabase.getByMonthAndYear("" + calendarMonth, "" + calendarYear);
					Log.i("noticeList", "" + selectedNotices.size());
					ListViewCalendarAdapter adapter = new ListViewCalendarAdapter(BusAttendance.this, selectedNotices);
					adapter.notifyDataSetChanged();
					noticeListView.setAdapter(adapter);

				}
			}
		});
		// Flips viewMode and swaps the grid for the list header and list, or back. Entering list
		// mode warns with a dialog when the month has no notices, and returning to the calendar
		// rebuilds the grid for the month in the title.
		viewToggleLayout.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (viewMode.equals("calendar"))
				{
					viewMode = "listview";
					selectedNotices = noticeboardDatabase.getByMonthAndYear("" + calendarMonth, "" + calendarYear);
					Log.i("noticeList", "" + selectedNotices.size());
					ListViewCalendarAdapter adapter = new ListViewCalendarAdapter(BusAttendance.this, selectedNotices);
					adapter.notifyDataSetChanged();
					noticeListView.setAdapter(adapter);
					viewToggleIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.calendar_icon));
					viewToggleLabel.setText("Calendar");
					noticeHeaderLayout.setVisibility(View.VISIBLE);
					noticeListLayout.setVisibility(View.VISIBLE);
					calendarGrid.setVisibility(View.GONE);
					if (selectedNotices.size() == 0)
					{
						CustomDialogClassNOITEM cdd = new CustomDialogClassNOITEM(BusAttendance.this, "No Notice.");
						cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						cdd.show();
					}

				} else if (viewMode.equals("listview"))
				{
					viewMode = "calendar";
					noticeListLayout.setVisibility(View.GONE);
					calendarGrid.setVisibility(View.VISIBLE);
					viewToggleIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_icon));
					viewToggleLabel.setText("List view");
					noticeHeaderLayout.setVisibility(View.GONE);
					loadNoticeList();
					updateCalendarGrid();
				}
			}
		});

		// Today's date fills the header at start-up, e.g. "05-Mar-2017" and "Sunday"; showResult
		// later replaces it with the server's date and day.
		final Calendar m_calendar = Calendar.getInstance();
		//To display DateOfWeeks,Dateetc.
		SimpleDateFormat Date = new SimpleDateFormat("dd-MMM-yyyy");
		SimpleDateFormat DayOfWeek = new SimpleDateFormat("EEEE");

		//CALL	button
		Button CallButton = (Button) findViewById(R.id.Call);
		// Same press tint as the locate button. Below Android M the school call dialog opens at
		// once; later versions check CALL_PHONE with "School_calls" first.
		CallButton.setOnTouchListener(new OnTouchListener()
		{

			@Override public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					v.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
					v.invalidate();
				}

				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					v.getBackground().clearColorFilter();
					v.invalidate();

					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
					{
						CustomDialogCall cdd = new CustomDialogCall(BusAttendance.this, "");
						cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						cdd.show();
					} else
					{
						checkCallPermissionAndCall("School_calls");
					}
				}
				return false;
			}
		});

		dayOfWeekText.setText("" + DayOfWeek.format(m_calendar.getTime()));
		dateText.setText("" + Date.format(m_calendar.getTime()));

		// The bus detail views, tab buttons, simulated calendar tap and first bus load are only
		// set up when this check passes. The error branch shows a dialog and leaves those fields
		// unassigned.
		if ((getString(R.string.SERVER_URL_GCM) == null) || ("YOUR_GCM_SENDER_ID" == null)
				|| getString(R.string.SERVER_URL_GCM).length() == 0 || "YOUR_GCM_SENDER_ID".length() == 0)
		{
			// GCM sender id / server url is missing
			alertManager.showAlertDialog(BusAttendance.this, "Configuration Error!",
					"Please set your Server URL and GCM Sender ID", false);
		} else
		{
			if (isOnline)
			{
				registerGcm();
			}
			vehicleNumberText = (TextView) findViewById(R.id.vehicleNumber);
			routeNumberText = (TextView) findViewById(R.id.routeNobr);
			attenderNameText = (TextView) findViewById(R.id.AttendName);
			contactNumberText = (TextView) findViewById(R.id.ContactNub);

			stopPickupText = (TextView) findViewById(R.id.Stop_Pickup);
			schoolDropText = (TextView) findViewById(R.id.School_drop_off);
			schoolPickupText = (TextView) findViewById(R.id.School_Pickup);

			gateInText = (TextView) findViewById(R.id.GateIN);
			gateOutText = (TextView) findViewById(R.id.Gate_Out);
			stopDropText = (TextView) findViewById(R.id.Stop_drop_off);

			signoutButton = (Button) findViewById(R.id.signout);
			busButton = (Button) findViewById(R.id.vehicle_info);
			attendanceButton = (Button) findViewById(R.id.student_ifo);
			calendarButton = (Button) findViewById(R.id.calndar_btn);
			// The tabs share the activity's own onTouch, which switches on view id; signout's
			// listener is replaced below with its own handler.
			busButton.setOnTouchListener(this);
			attendanceButton.setOnTouchListener(this);
			signoutButton.setOnTouchListener(this);
			calendarButton.setOnTouchListener(this);
			studentInfoLayout.setVisibility(View.GONE);
			vehicleInfoLayout.setVisibility(View.GONE);
			calendarLayout.setVisibility(View.GONE);
			// Every tab starts unpressed; the simulated tap below then marks the calendar tab as
			// pressed.
			calendarButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.calendar_button));
			busButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bus_button));
			attendanceButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.attendance_button));
			// Simulate a tap on the calendar button to show the calendar first
			MotionEvent upEvent = MotionEvent.obtain(0, 100,
					MotionEvent.ACTION_UP, calendarButton.getX() + 10,
					calendarButton.getY() + 10, 0);
			calendarButton.dispatchTouchEvent(upEvent);
			busListView = (ListView) findViewById(R.id.listView1_bus);

			// The first load shows a blocking progress dialog; later reloads come from the refresh
			// timer without one.
			if (isOnline && !isLoading)
			{
				new LoadBusInfo_("ShowDialog").execute();

			}

			// Replaces the activity-level listener set above, so signout presses get the tint and
			// the logout confirmation instead of the tab switch.
			signoutButton.setOnTouchListener(new OnTouchListener()
			{

				@Override public boolean onTouch(View v, MotionEvent event)
				{
					if (event.getAction() == MotionEvent.ACTION_DOWN)
					{
						v.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
						v.invalidate();
					}

					if (event.getAction() == MotionEvent.ACTION_UP)
					{
						v.getBackground().clearColorFilter();
						v.invalidate();
						CustomDialogClassPermission_To_PROCCED cdd = new CustomDialogClassPermission_To_PROCCED(BusAttendance.this, "Do you want to Logout? ", 1);
						cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						cdd.show();
					}
					return false;
				}
			});
		}
	}

	/**
	 * Cancels a pending server registration so it doesn't outlive the activity. The receiver is
	 * unregistered inside the try because it is registered only when registerGcm ran.
	 */
	@Override protected void onDestroy()
	{
		if (registerTask != null)
		{
			registerTask.cancel(true);
		}

		try
		{
			unregisterReceiver(messageReceiver);
			GCMRegistrar.onDestroy(this);
		} catch (Exception e)
		{
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
		super.onDestroy();

	}

	/**
	 * Back opens the logout confirmation instead of leaving. Every key returns false without
	 * calling super.onKeyDown.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			CustomDialogClassPermission_To_PROCCED cdd = new CustomDialogClassPermission_To_PROCCED(BusAttendance.this, "Do you want to Logout. ", 1);
			cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			cdd.show();
		}
		return false;
	}

	/**
	 * Stops the five-second reloads while the screen is hidden; onResume restarts them.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		stopRefresh();
		Log.i("onPause", "..........onPause...........");
		paused = true;
	}

	/**
	 * Code 2 is the call-permission request. On a grant, it resumes the action stored in
	 * pendingCallType, which checkCallPermissionAndCall set before asking. Other request codes go
	 * to the superclass.
	 */
	@Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		if (requestCode == 2)
		{
			Log.i("MainActivity", "Received response for contact permissions request.");

			if (grantResults.length == 1
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				Log.i("MainActivity", "Location permission has now been granted.");
				if (this.pendingCallType.equalsIgnoreCase("School_calls"))
				{

					CustomDialogCall cdd = new CustomDialogCall(BusAttendance.this, "");
					cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					cdd.show();
				} else if (this.pendingCallType.equalsIgnoreCase("Driver_calls"))
				{

					showCallOptions();
				}

				Snackbar.make(outerLayout, R.string.permision_available_Call,
						Snackbar.LENGTH_SHORT).show();

			} else
			{
				Log.i("MainActivity", "Location permission was NOT granted.");
				Snackbar.make(outerLayout, R.string.permissions_not_granted, Snackbar.LENGTH_SHORT)
						.show();
			}

		} else
		{
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Restarts the periodic reload; because onResume follows onCreate, this is also where
	 * refreshing begins on first launch.
	 */
	@Override protected void onResume()
	{
		super.onResume();
		Log.i("onResume", "..........onResume...........");
		paused = false;
		startRefresh();
	}

	@Override
	public void onStart()
	{
		super.onStart();

	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	/**
	 * Switches panels for the three tabs on ACTION_UP and returns false so default touch handling
	 * continues. The vehicle tab also requires a selected student who uses transport.
	 */
	@Override public boolean onTouch(View v, MotionEvent event)
	{

		switch (v.getId())
		{
			case R.id.vehicle_info:
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					Log.i("Student_id",""+studentId);
					// An empty studentId means showBusDetails hasn't run yet, i.e. no bus data has
					// been loaded and bound.
					if(studentId.equals(""))
					{
						CustomDialogClassNOITEM cdd = new CustomDialogClassNOITEM(BusAttendance.this, "Load data by pressing Attendace Button.");
						cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						cdd.show();
					}
					else
					{
						if(usesTransport.equalsIgnoreCase("Yes"))
						{
							if (busList.size() > 0)
							{
								studentInfoLayout.setVisibility(View.GONE);
								vehicleInfoLayout.setVisibility(View.VISIBLE);
								calendarLayout.setVisibility(View.GONE);
								mapLayout.setVisibility(View.VISIBLE);

								// A new LocationTrack is created on each vehicle tab press when
								// tracking coordinates exist. The full-screen map stops the
								// refresh timer before leaving, passing the same student,
								// coordinates, route text and trip type.
								if (!trackLng.equals("") && !trackLat.equals(""))
								{
									SupportMapFragment mapFragment1 = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));
									new LocationTrack(BusAttendance.this, getBaseContext(),
											mapFragment1, studentId, tripType, studentNameText.getText().toString(), trackLng, trackLat, routeNumberText.getText().toString(), notPicked);
									mapLayout.setOnClickListener(new OnClickListener()
									{
										@Override
										public void onClick(View v)
										{
											Toast.makeText(BusAttendance.this, "Longitutde " + trackLng + "Latitude " + trackLat, Toast.LENGTH_LONG).show();
											Intent intent = new Intent(BusAttendance.this, TrackBusMapFragment.class);
											stopRefresh();
											intent.putExtra("Std_ID", studentId);
											intent.putExtra("Longitutde", trackLng);
											intent.putExtra("Latitude", trackLat);
											intent.putExtra("AttenderID", routeNumberText.getText().toString());
											intent.putExtra("type", tripType);
											intent.putExtra("Std_Name", studentNameText.getText().toString());
											startActivity(intent);
										}
									});
								}
								// The full-screen hint replaces the status text only when the
								// student is not marked not-picked by showBusDetails.
								if (!notPicked)
								{
									trackBusText.setText("Click here for full screen view.");
								}
							}
							calendarButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.calendar_button));
							busButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bus_button_press));
							attendanceButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.attendance_button));
						}
					else
					{
						CustomDialogClassNOITEM cdd = new CustomDialogClassNOITEM(BusAttendance.this, "The child does not use school transport.");
						cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						cdd.show();
					}
				}
				}
				break;
			case R.id.student_ifo:
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					studentInfoLayout.setVisibility(View.VISIBLE);
					vehicleInfoLayout.setVisibility(View.GONE);
					calendarLayout.setVisibility(View.GONE);
					// Starts a visible load only when the bus table is still empty and nothing is
					// loading; otherwise the timer keeps the data current.
					isOnline = connectionDetector.isNetworkConnected();
					if (isOnline && busDb.getCount() == 0 && !isLoading)
					{
						new LoadBusInfo_("ShowDialog").execute();

					}
					mapLayout.setVisibility(View.GONE);
					calendarButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.calendar_button));
					busButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bus_button));
					attendanceButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.attendance_button_press));

				}
				break;
			case R.id.calndar_btn:
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					studentInfoLayout.setVisibility(View.GONE);
					vehicleInfoLayout.setVisibility(View.GONE);
					calendarLayout.setVisibility(View.VISIBLE);
					noticeListLayout.setVisibility(View.GONE);
					busButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bus_button));
					attendanceButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.attendance_button));
					calendarButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.calendar_button_press));
					// Resets to the current month and reloads notices; the grid is forced visible
					// because list mode may have hidden it.
					setupCalendar();
					calendarGrid.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
		}

		return false;
	}

	/**
	 * Opens a new NoticeboardDatabase and replaces the field on each call. For a stored notice
	 * dated "2017-03-15" at index 4 with id "12" the key is "2017-03-15_4,12"; the index ties each
	 * key to its noticeMaps position, which filterNoticesByMonth relies on.
	 */
	public void loadNoticeList()
	{
		noticeboardDatabase = new NoticeboardDatabase(getApplicationContext());
		noticeMaps = noticeboardDatabase.getAll();
		noticeKeys = new ArrayList<String>();
		noticeDates = new ArrayList<>();
		noticeMapsByMonth = new ArrayList<HashMap<String, Object>>();
		// With an empty table the lists stay empty and the grid is not rebuilt here; setupCalendar
		// and the arrows call updateCalendarGrid themselves.
		if (noticeMaps.size() != 0)
		{
			for (int i = 0; i < noticeMaps.size(); i++)
			{
				HashMap<String, Object> noticeMap = noticeMaps.get(i);
				dataHolder = (NoticeboardDatabase.DataHolderNoticeBoard) noticeMap.get(noticeKey);
				noticeKeys.add(dataHolder.getDate() + "_" + i + "," + dataHolder.getId());

			}
			if (noticeMaps.size() != 0)
			{
				// Keep only the notices of the month shown in monthTitleText
				filterNoticesByMonth();
			}

			// Sorting by the leading yyyy-MM-dd orders the keys by date, with the index breaking
			// ties between notices on the same day.
			Collections.sort(noticeDates);
			updateCalendarGrid();
		}
	}

	/**
	 * Keeps the notices whose stored date matches the month and year shown in the title, appending
	 * each one to noticeDates and noticeMapsByMonth. Dates must be stored as yyyy-MM-dd; a date
	 * without a hyphen makes index [1] throw.
	 */
	public void filterNoticesByMonth()
	{
		int month = 0;
		try
		{
			Log.e("current month--------", "" + monthTitleText.getText());
			Calendar myCal = Calendar.getInstance();
			// The month is recovered from the title text. Its first word is parsed with "MMM" in
			// English, the language of monthNames, which also accepts a full month name. For a
			// title of "March" and a year, MONTH is 2, so month becomes 3 and dateStr becomes
			// "03". If parsing fails, month stays 0 and dateStr becomes "00", so no notice matches.
			myCal.setTime(new SimpleDateFormat("MMM", Locale.ENGLISH).parse(monthTitleText.getText().toString().split(" ")[0]));
			// Calendar months are zero-based
			month = myCal.get(Calendar.MONTH) + 1;
			Log.e(" month--------", "" + month);

		} catch (ParseException e)
		{
			e.printStackTrace();
		}
		// Pads to two digits to match the stored month field: 3 becomes "03", while 11 stays "11".
		String dateStr = Integer.toString(month);
		if (dateStr.length() == 1)
		{
			dateStr = "0" + dateStr;
		}

		Log.e("--date -", "" + monthTitleText.getText().toString().split(" ")[1]);

		if (noticeKeys.size() != 0)
		{
			for (int i = 0; i < noticeKeys.size(); i++)
			{
				if (noticeKeys.get(i).split("_").length != 0)
				{
					if (noticeKeys.get(i).split("_")[0].split("-").length != 0)
					{
						// For the key "2017-03-15_4,12" and title "March 2017", the date part
						// splits into "2017", "03", "15"; "03" matches the padded month and "2017"
						// the title's second word, so the notice is kept.
						if (noticeKeys.get(i).split("_")[0].trim().split("-")[1].equalsIgnoreCase(dateStr.trim()) &&
								noticeKeys.get(i).split("_")[0].split("-")[0].trim().equalsIgnoreCase(monthTitleText.getText().toString().split(" ")[1].trim()))
						{
							Log.e("--date check--", "" + monthTitleText.getText().toString().split(" ")[1] + "---" + noticeKeys.get(i));
							noticeDates.add(noticeKeys.get(i));
							noticeMapsByMonth.add(noticeMaps.get(i));
						}
					}
				}
			}
		}
	}

	/**
	 * Checks the device and manifest, then registers the receiver first so a message arriving
	 * during registration is shown. With no registration id it registers with GCM. A device that
	 * has an id but isn't recorded server-side registers with the server on a background task.
	 */
	protected void registerGcm()
	{
		GCMRegistrar.checkDevice(this);

		GCMRegistrar.checkManifest(this);

		registerReceiver(messageReceiver, new IntentFilter(
				CommonUtilities.DISPLAY_MESSAGE_ACTION));

		final String regId = GCMRegistrar.getRegistrationId(this);
		Log.i("reggg",""+regId);

		if (regId.equals(""))
		{
			// Registration is not present, register now with GCM
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		} else
		{
			if (GCMRegistrar.isRegisteredOnServer(this))
			{
				Toast.makeText(getApplicationContext(),
						"Already registered with GCM", Toast.LENGTH_LONG)
						.show();
			} else
			{
				// Register on the server in the background; the task is cancelled in onDestroy().
				final Context context = this;
				// Kept in a field so onDestroy can cancel it; onPostExecute clears the field once
				// the server call returns.
				registerTask = new AsyncTask<Void, Void, Void>()
				{

					@Override
					protected Void doInBackground(Void... params)
					{
						ServerUtilities.registerDevice(context, regId);
						return null;
					}

					@Override
					protected void onPostExecute(Void result)
					{
						registerTask = null;
					}

				};
				registerTask.execute(null, null, null);
			}
		}
	}

	/**
	 * To Confirm The Log out via dailog box
	 */
	public class CustomDialogClassPermission_To_PROCCED extends Dialog implements
			View.OnClickListener
	{
		public Activity activity;
		public Button yes, no;
		private TextView message;
		private String messagetext;
		private SharedPreferences.Editor prefsEditor;
		/**
		 * Only 1 is handled: on "yes" it logs out. Any other value makes "yes" do nothing while
		 * "no" still closes the dialog.
		 */
		private int actionNumber;

		public CustomDialogClassPermission_To_PROCCED(Activity parentActivity, String message, int action)
		{
			super(parentActivity);
			this.activity = parentActivity;
			this.messagetext = message;
			this.actionNumber = action;
		}

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.btn_yes:
					if (this.actionNumber == 1)
					{
						// Blanking "_email" matters because fetchBusInfo posts that stored email;
						// after sign-out a reload would send an empty address.
						prefsEditor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
						prefsEditor.putString("_name", "");
						prefsEditor.putString("_email", "");
						prefsEditor.commit();
						dismiss();
						// finish() only schedules teardown, so the timer is stopped explicitly and
						// Signin is started from this activity before it goes.
						BusAttendance.this.finish();
						System.gc();
						BusAttendance.this.stopRefresh();
						Intent intent = new Intent(BusAttendance.this, Signin.class);
						BusAttendance.this.startActivity(intent);
					}
					break;
				case R.id.btn_no:
					dismiss();
					break;
				default:
					break;
			}
		}

		@Override
		protected void onCreate(Bundle savedInstanceState)
		{

			super.onCreate(savedInstanceState);
			// The title feature must be requested before setContentView inflates the dialog
			// layout.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.custom_dialog);

			yes = (Button) findViewById(R.id.btn_yes);
			no = (Button) findViewById(R.id.btn_no);
			message = (TextView) findViewById(R.id.txt_dia);
			yes.setOnClickListener(this);
			no.setOnClickListener(this);
			message.setText(this.messagetext);

		}


	}

	/**
	 * Background Async Task load  the Bus info from server.
	 */
	class LoadBusInfo_ extends AsyncTask<String, String, String>
	{
		/**
		 * Only 2 is set in this task, on a JSON error. A null response leaves it at 0, so no toast
		 * appears and showResult just re-reads whatever busDb holds.
		 */
		int resultCode = 0;//0-SUCCESS,1-NO Record,2-NO CONNECTION
		String busClass, sectionName, schoolId;
		private LazyAdapter_BusInfo_ mAdapter;
		/**
		 * Overwritten by each student in turn, so date and day end up holding the last student's
		 * values, which showResult puts in the header.
		 */
		private String date = "", day = "", transportId, attenderName, contactNumber, vehicleNumber, driverNumber, driverName;
		private String stopName, transportType, attenderId;
		private ProgressDialog pDialog;
		/**
		 * "ShowDialog" shows a non-cancelable progress dialog; any other value runs silently and
		 * leaves pDialog null, which is why showResult checks the key before touching it.
		 */
		private final String dialogKey;

		public LoadBusInfo_(String dialog)
		{
			this.dialogKey = dialog;
		}

		// Before starting background thread Show Progress Dialog
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			if (dialogKey.equalsIgnoreCase("ShowDialog"))
			{
				pDialog = new ProgressDialog(BusAttendance.this);
				pDialog.setMessage("Loading. Please wait...");
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(false);
				pDialog.show();
			}
			isLoading = true;
		}

		// getting Parent Bus from url
		protected String fetchBusInfo(String... args)
		{//Loading the Details by using the Json Parser
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			String email = prefs.getString("_email", "");
			try
			{
				email = URLEncoder.encode(email, "UTF-8");
			} catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			JSONObject json = jsonParser
					.makeHttpRequest(
							getResources().getString(R.string.url_parent_atndance_Bus)
									+ "email=" + email, "POST",
							params);
			Log.i("Bus Attendance",getResources().getString(R.string.url_parent_atndance_Bus)
					+ "email=" + email);

			if (json != null)
			{
				try
				{
					JSONArray studentInfo = json.getJSONArray("student_info");
					// An empty array saves nothing and leaves resultCode at 0.
					if (studentInfo.length() != 0)
					{
						for (int i = 0; i < studentInfo.length(); i++)
						{
							JSONObject studentJson = studentInfo.getJSONObject(i);

							//TRACKING
							String student_Id = studentJson.getString("student_id");
							String studentNamest = studentJson.getString("student_name");
							transportId = studentJson.getString("transport_id");
							attenderName = studentJson.getString("attender_name");
							contactNumber = studentJson.getString("contact_number");
							driverName = studentJson.getString("driver_name");
							driverNumber = studentJson.getString("driver_number");
							vehicleNumber = studentJson.getString("vehicle_number");
							transportType = studentJson.getString("transport");
							attenderId = studentJson.getString("attender_id");
							stopName = studentJson.getString("mystop");
							date = studentJson.getString("date");
							day = studentJson.getString("day");
							busClass = studentJson.getString("class_name");
							sectionName = studentJson.getString("section_name");
							schoolId = studentJson.getString("school_id");
							// Optional tracking position; when absent, the fields keep their
							// previous value (see the field comment).
							if (studentJson.has("longitude"))
							{
								trackLng = studentJson.getString("longitude");
							}
							if (studentJson.has("latitude"))
							{
								trackLat = studentJson.getString("latitude");
							}

							String mode = "";
							if (studentJson.has("mode"))
							{
								mode = studentJson.getString("mode");
							}
							// Both known modes read the same optional keys, each defaulting to ""
							// when absent, and save the row with the mode as trip type.
							if (mode.equalsIgnoreCase("schooltohome"))
							{
								String morning_Pick_Status = "";
								String morning_Drop_Status = "";
								String morning_Pick_Time = "";
								String morning_drop_Time = "";
								String afternoon_pick_status = "";
								String afternoon_pick_time = "";
								String afternoon_drop_status = "";
								String afternoon_drop_time = "";
								String entryTime = "";
								String exitTime = "";
								String stopPick_Lng = "", stopPick_Lat = "", schoolDrop_Lng = "", schoolDrop_Lat = "", schoolPick_Lng = "", schoolPick_Lat = "", stopDrop_Lng = "", stopDrop_Lat = "";
								if (studentJson.has("afternoon_pick_status"))
								{
									afternoon_pick_status = studentJson.getString("afternoon_pick_status");
								}
								if (studentJson.has("afternoon_pick_time"))
								{
									afternoon_pick_time = studentJson.getString("afternoon_pick_time");
								}
								if (studentJson.has("afternoon_drop_status"))
								{
									afternoon_drop_status = studentJson.getString("afternoon_drop_status");
								}
								if (studentJson.has("afternoon_drop_time"))
								{
									afternoon_drop_time = studentJson.getString("afternoon_drop_time");
								}
								if (studentJson.has("morning_pick_status"))
								{
									morning_Pick_Status = studentJson.getString("morning_pick_status");
								}
								if (studentJson.has("morning_pick_time"))
								{
									morning_Pick_Time = studentJson.getString("morning_pick_time");
								}
								if (studentJson.has("morning_drop_status"))
								{
									morning_Drop_Status = studentJson.getString("morning_drop_status");
								}
								if (studentJson.has("morning_drop_time"))
								{
									morning_drop_Time = studentJson.getString("morning_drop_time");
								}
								if (studentJson.has("entry_time"))
								{
									entryTime = studentJson.getString("entry_time");
								}
								if (studentJson.has("exit_time"))
								{
									exitTime = studentJson.getString("exit_time");
								}
								if (studentJson.has("stop_pick_lat"))
								{
									stopPick_Lat = studentJson.getString("stop_pick_lat");
								}
								if (studentJson.has("stop_pick_lng"))
								{
									stopPick_Lng = studentJson.getString("stop_pick_lng");
								}
								if (studentJson.has("school_drop_lat"))
								{
									schoolDrop_Lat = studentJson.getString("school_drop_lat");
								}
								if (studentJson.has("school_drop_lng"))
								{
									schoolDrop_Lng = studentJson.getString("school_drop_lng");
								}
								if (studentJson.has("school_pick_lat"))
								{
									schoolPick_Lat = studentJson.getString("school_pick_lat");
								}
								if (studentJson.has("school_pick_lng"))
								{
									schoolPick_Lng = studentJson.getString("school_pick_lng");
								}
								if (studentJson.has("stop_drop_lat"))
								{
									stopDrop_Lat = studentJson.getString("stop_drop_lat");
								}
								if (studentJson.has("stop_drop_lng"))
								{
									stopDrop_Lng = studentJson.getString("stop_drop_lng");
								}

								busDb.saveBusDetails(student_Id, studentNamest, morning_Pick_Status, morning_Pick_Time, morning_Drop_Status,
										morning_drop_Time, afternoon_pick_status, afternoon_pick_time, afternoon_drop_status,
										afternoon_drop_time, mode, vehicleNumber, transportId, attenderName, contactNumber, stopName, trackLng, trackLat, mode,
										date, day, entryTime, exitTime, transportType, attenderId
										, stopPick_Lat, stopPick_Lng, schoolDrop_Lat, schoolDrop_Lng, schoolPick_Lat, schoolPick_Lng, stopDrop_Lat, stopDrop_Lng, busClass, sectionName, schoolId, driverName, driverNumber);
							} else if (mode.equalsIgnoreCase("hometoschool"))
							{
								String morning_Pick_Status = "";
								String morning_Drop_Status = "";
								String morning_Pick_Time = "";
								String morning_drop_Time = "";
								String afternoon_pick_status = "";
								String afternoon_pick_time = "";
								String afternoon_drop_status = "";
								String afternoon_drop_time = "";
								String entryTime = "";
								String exitTime = "";
								String stopPick_Lng = "", stopPick_Lat = "", schoolDrop_Lng = "", schoolDrop_Lat = "", schoolPick_Lng = "", schoolPick_Lat = "", stopDrop_Lng = "", stopDrop_Lat = "";
								if (studentJson.has("afternoon_pick_status"))
								{
									afternoon_pick_status = studentJson.getString("afternoon_pick_status");
								}
								if (studentJson.has("afternoon_pick_time"))
								{
									afternoon_pick_time = studentJson.getString("afternoon_pick_time");
								}
								if (studentJson.has("afternoon_drop_status"))
								{
									afternoon_drop_status = studentJson.getString("afternoon_drop_status");
								}
								if (studentJson.has("afternoon_drop_time"))
								{
									afternoon_drop_time = studentJson.getString("afternoon_drop_time");
								}

								if (studentJson.has("morning_pick_status"))
								{
									morning_Pick_Status = studentJson.getString("morning_pick_status");
								}
								if (studentJson.has("morning_pick_time"))
								{
									morning_Pick_Time = studentJson.getString("morning_pick_time");
								}
								if (studentJson.has("morning_drop_status"))
								{
									morning_Drop_Status = studentJson.getString("morning_drop_status");
								}
								if (studentJson.has("morning_drop_time"))
								{
									morning_drop_Time = studentJson.getString("morning_drop_time");
								}
								if (studentJson.has("entry_time"))
								{
									entryTime = studentJson.getString("entry_time");
								}
								if (studentJson.has("exit_time"))
								{
									exitTime = studentJson.getString("exit_time");
								}
								if (studentJson.has("stop_pick_lat"))
								{
									stopPick_Lat = studentJson.getString("stop_pick_lat");
								}
								if (studentJson.has("stop_pick_lng"))
								{
									stopPick_Lng = studentJson.getString("stop_pick_lng");
								}
								if (studentJson.has("school_drop_lat"))
								{
									schoolDrop_Lat = studentJson.getString("school_drop_lat");
								}
								if (studentJson.has("school_drop_lng"))
								{
									schoolDrop_Lng = studentJson.getString("school_drop_lng");
								}
								if (studentJson.has("school_pick_lat"))
								{
									schoolPick_Lat = studentJson.getString("school_pick_lat");
								}
								if (studentJson.has("school_pick_lng"))
								{
									schoolPick_Lng = studentJson.getString("school_pick_lng");
								}
								if (studentJson.has("stop_drop_lat"))
								{
									stopDrop_Lat = studentJson.getString("stop_drop_lat");
								}
								if (studentJson.has("stop_drop_lng"))
								{
									stopDrop_Lng = studentJson.getString("stop_drop_lng");
								}

								busDb.saveBusDetails(student_Id, studentNamest, morning_Pick_Status, morning_Pick_Time, morning_Drop_Status,
										morning_drop_Time, afternoon_pick_status, afternoon_pick_time, afternoon_drop_status,
										afternoon_drop_time, mode, vehicleNumber, transportId, attenderName, contactNumber, stopName, trackLng, trackLat, mode,
										date, day, entryTime, exitTime, transportType, attenderId
										, stopPick_Lat, stopPick_Lng, schoolDrop_Lat, schoolDrop_Lng, schoolPick_Lat, schoolPick_Lng, stopDrop_Lat, stopDrop_Lng, busClass, sectionName, schoolId, driverName, driverNumber);

							} else
							{
								// A student with no known mode is saved with every status "0" and
								// null times. In showBusDetails the null times become "null" and
								// hide both rows, and the "0" statuses blank the status text and
								// set notPicked.
								busDb.saveBusDetails(student_Id, studentNamest, "0", null, "0",
										null, "0", null, "0",
										null, "", vehicleNumber, transportId, attenderName, contactNumber, stopName, trackLng, trackLat, mode,
										date, day, "", "", transportType, attenderId
										, "", "", "", "", "", "", "", "", busClass, sectionName, schoolId, driverName, driverNumber);
							}

						}
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
					resultCode = 2;
				}
			}
			return null;
		}

		// Dismiss the progress dialog and show the loaded data
		protected void showResult(String fileUrl)
		{
			if (dialogKey.equalsIgnoreCase("ShowDialog") && pDialog.isShowing())
			{
				pDialog.dismiss();
			}
			isLoading = false;
			if (resultCode == 1)
			{
				Toast.makeText(getBaseContext(), "No Record Found", Toast.LENGTH_LONG).show();
			}
			if (resultCode == 2)
			{
				Toast.makeText(getBaseContext(), "Unable to Fulfill request.Problem with Connection", Toast.LENGTH_LONG).show();
			}
			// Formats the last student's yyyy-MM-dd date for the header, e.g. "2017-03-05" becomes
			// "Mar 05,2017".
			if (date.length() != 0 && day.length() != 0)
			{
				dateText.setText("" + formatDate(date));
				dayOfWeekText.setText("" + day);
			}
			busList = busDb.getAll();
			if (busList.size() != 0)
			{

				// A new adapter on every load; binding the selected row calls showBusDetails, so
				// the detail panels refresh every five seconds while resumed.
				mAdapter = new LazyAdapter_BusInfo_(BusAttendance.this, busList);
				busListView.setAdapter(mAdapter);

				busListView.setOnItemClickListener(new OnItemClickListener()
				{

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						// Only rows currently on screen are cleared before the tapped row is
						// highlighted; getView repaints the stored position when rows are rebound.
						for (int i = 0; i < parent.getChildCount(); i++)
						{
							parent.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
						}
						view.setBackgroundColor(Color.parseColor("#35f7cf00"));
						selectedBusIndex = position;

						@SuppressWarnings("unchecked") DataHolderBus dataHolder = (DataHolderBus) busList.get(position).get(busKey);
						showBusDetails(dataHolder);
					}
				});

			}

		}

		@Override
		protected String doInBackground(String... args)
		{
			return fetchBusInfo(args);
		}

		@Override
		protected void onPostExecute(String file_url)
		{
			showResult(file_url);
		}


	}

	/**
	 * Row view references for one list item; getView creates a new holder for every row and never
	 * stores it on the view.
	 */
	class ViewHolder_BusInfo_
	{
		public Button historyButton;
		public TextView studentNameText;

		public TextView studentIdText;
		public TextView classText;
		public ImageView studentImage;
		public ImageView photoView;
	}

	/**
	 * Lists students from busList. Binding the row at selectedBusIndex also updates the detail
	 * panels, and the history button opens the student's history. Its constructor stores the given
	 * activity in the outer class's activity field.
	 */
	public class LazyAdapter_BusInfo_ extends BaseAdapter
	{
		private ArrayList<HashMap<String, Object>> busItems;
		private LayoutInflater inflater = null;
		private ViewHolder_BusInfo_ holder;
		int pageIndex = 0;

		public LazyAdapter_BusInfo_(Activity parentActivity, ArrayList<HashMap<String, Object>> items)
		{
			activity = parentActivity;
			busItems = items;
			inflater = (LayoutInflater) activity.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount()
		{
			return busItems.size();
		}

		@Override
		public Object getItem(int position)
		{
			// Returns the position rather than the row map; callers read rows from busList
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@SuppressWarnings("unchecked") @Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// Inflates a fresh row for every call and ignores convertView, so no view state
			// carries over between rows.
			View rowView = inflater.inflate(R.layout.busattendace_stnd_item, null);
			holder = new ViewHolder_BusInfo_();
			holder.studentImage = (ImageView) rowView.findViewById(R.id.imageView1);
			holder.historyButton = (Button) rowView.findViewById(R.id.histroy);
			holder.studentNameText = (TextView) rowView.findViewById(R.id.bus_info_stnd_Name);
			holder.studentIdText = (TextView) rowView.findViewById(R.id.Std_id);

			holder.classText = (TextView) rowView.findViewById(R.id.Std_class);
			holder.photoView = (ImageView) rowView.findViewById(R.id.image);

			final DataHolderBus dataHolder = (DataHolderBus) busItems.get(position).get(busKey);
			holder.studentNameText.setText("" + dataHolder.getStudentName());
			holder.studentIdText.setText("ID: " + dataHolder.getAdmissionNumber());
			holder.classText.setText("Class: " + dataHolder.getClassName() + " " + dataHolder.getSectionName());
			// The photo URL is the student_image resource followed by the student id and ".JPG".
			// If the disk cache has no file yet, the image is downloaded with disk caching on; if
			// it does, the file is shown directly; a null cache entry shows nothing.
			File imageFile = imageLoader.getDiskCache().get(activity.getResources().getString(R.string.student_image) + dataHolder.getStudentId() + ".JPG");
			// Check if the image file is stored locally
			if (imageFile != null)
			{
				if (!imageFile.exists())
				{
					DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).build();
					imageLoader.displayImage(activity.getResources().getString(R.string.student_image) + dataHolder.getStudentId() + ".JPG", holder.photoView, options);
				} else
				{
					//If saved locally use setImageUri()
					holder.photoView.setImageURI(Uri.parse(imageFile.getAbsolutePath()));
				}
			}

			// Side effect of binding: showBusDetails runs whenever the selected row is bound,
			// including after each reload and when it scrolls back into view.
			if (position == selectedBusIndex)
			{
				rowView.setBackgroundColor(Color.parseColor("#35f7cf00"));
				showBusDetails(dataHolder);
			}
			// Swaps to the pressed drawable on ACTION_DOWN. On ACTION_UP it restores the drawable,
			// stops the refresh timer and opens the history screen for this row's student.
			holder.historyButton.setOnTouchListener(new OnTouchListener()
			{

				public boolean onTouch(View v, MotionEvent event)
				{
					if (event.getAction() == MotionEvent.ACTION_DOWN)
					{
						v.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_button_press));

					}
					if (event.getAction() == MotionEvent.ACTION_UP)
					{
						v.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_button));
						stopRefresh();
						Intent intent = new Intent(BusAttendance.this, Histroy.class);
						intent.putExtra("StndID", dataHolder.getStudentId());
						intent.putExtra("StndName", dataHolder.getStudentName());
						startActivity(intent);
					}
					return false;
				}
			});

			return rowView;

		}

	}

	/**
	 * Single-button dialog that shows a message.
	 */
	public class CustomDialogClassNOITEM extends Dialog implements
			View.OnClickListener
	{
		public Activity activity;
		public Button yes;
		private TextView message;
		private String messagetext;

		public CustomDialogClassNOITEM(Activity parentActivity, String message)
		{
			super(parentActivity);
			this.activity = parentActivity;
			this.messagetext = message;
		}

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.btn_yes:
					dismiss();
					break;

				default:
					break;
			}
			dismiss();
		}

		@Override
		protected void onCreate(Bundle savedInstanceState)
		{

			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.custom_dialog_single);
			yes = (Button) findViewById(R.id.btn_yes);

			message = (TextView) findViewById(R.id.txt_dia);
			yes.setText("OK");
			yes.setOnClickListener(this);
			message.setText(this.messagetext);
		}
	}

	/**
	 * Opens a chooser: position 0 calls the attendant, 1 calls the driver and 2 cancels. The
	 * dialog closes before acting, and an empty number shows a notice instead of dialling. The
	 * phone numbers come from the student shown last by showBusDetails.
	 */
	public void showCallOptions()
	{
		CharSequence[] modes = {" Bus Attendant ", " Bus Driver ", " Cancel "};
		callDialog = new Dialog(BusAttendance.this);
		callDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		callDialog.getWindow().
				setBackgroundDrawableResource(android.R.color.transparent);
		callDialog.setContentView(R.layout.custom);
		TextView topic = (TextView) callDialog.findViewById(R.id.PARENTnAME);
		topic.setText("Tap to call");
		ListView list = (ListView) callDialog.findViewById(R.id.listView1);
		list.setAdapter(new LikersCustomeAdapter1(getBaseContext(), modes, R.layout.custom_item));
		list.setOnItemClickListener(new OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if (callDialog.isShowing())
				{
					callDialog.dismiss();
				}
				//bus attender
				if (position == 0)
				{
					if (attenderPhone.equalsIgnoreCase(""))
					{
						CustomDialogClassNOITEM cdd = new CustomDialogClassNOITEM(BusAttendance.this, "Phone number not available.");
						cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						cdd.show();
					} else
					{
						dialPhone(attenderPhone);
					}
				}
				//bus driver
				if (position == 1)
				{
					if (driverPhone.equalsIgnoreCase(""))
					{
						CustomDialogClassNOITEM cdd = new CustomDialogClassNOITEM(BusAttendance.this, "Phone number not available.");
						cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						cdd.show();
					} else
					{
						dialPhone(driverPhone);
					}


				}
				if (position == 2)
				{
					callDialog.dismiss();
				}
			}
		});
		callDialog.show();
		// The size is applied after show(), using integer division: a 1080x1920 display gives
		// 675x853.
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		Log.v("width", "" + width + "height" + height);
		Window window = callDialog.getWindow();
		//To set the window size int the screen
		window.setLayout(width * 5 / 8, height * 4 / 9);

	}

}
