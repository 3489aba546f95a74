/*
 * Shows one student's attendance: the id and name come from intent extras, the photo comes from
 * the image loader's disk cache or is downloaded, and when the network is up a background task
 * posts to the attendance URL for that id. The results fill the day counts, a per-day list that
 * LazyAdapter_AttendanceInfo_ reads from attendanceList, and a pie chart of three percentages.
 * onPostExecute runs on the main thread after onCreate returns, so setupChart has configured
 * pieChart before drawChart fills it. The call button opens a call dialog, behind a CALL_PHONE
 * runtime check with request code 2 on Android M and later.
 */
package com.galbevo.AbuDhabIndianSchool;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.PercentFormatter;
import com.galbevo.AbuDhabIndianSchool.Custom.Signin.CustomDialogCall;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Histroy extends Activity {
	/**
	 * Each row is a map holding one DataHolder_Attendance under mapKey. The task's onPreExecute
	 * clears the list, doInBackground fills it off the main thread, and the adapter reads it by
	 * position.
	 */
	public ArrayList<HashMap<String, Object>> attendanceList = new ArrayList<HashMap<String, Object>>();
	private ListView listView;
	private ConnectionDetector connectionDetector;
	private PieChart pieChart;
	JSONParser jsonParser = new JSONParser();
	/**
	 * The writer in doInBackground and the reader in getView must both use this same key.
	 */
	String mapKey="HasMapValue";
	private String studentId, studentName;
	private TextView presentDaysText, absentDaysText, totalDaysText, leavesDaysText, studentNameText;
	private ImageView studentImage;
	private Button  aboutSchoolButton, locateButton, poweredByButton;
	private ImageLoader imageLoader;
	private View outerLayout;
	private boolean isConnected;
	/**
	 * Stays null when there is no connection in onCreate, and onDestroy checks for that before
	 * touching its dialog.
	 */
	private LoadAttendanceHistroyGraph_ attendanceTask;
	/**
	 * The one permission requested with code 2, so onRequestPermissionsResult expects exactly one
	 * result back.
	 */
	private static String[] callPermissions = {android.Manifest.permission.CALL_PHONE};

	/**
	 * Order matches the present, absent and leave arguments of drawChart, and drawChart picks
	 * labels by that index.
	 */
	protected String[] legendLabels = new String[] {"onTime ", "Absent ", "Late "};
	
	/**
	 * Builds one slice for each percentage string that is not exactly "0", so a chart has zero to
	 * three slices. The test compares text, so "0.0" still adds a zero-valued slice, and text that
	 * is not a number makes Float.parseFloat throw NumberFormatException. Each kept slice takes
	 * the color and label at its category's index. For example, present "80", absent "0" and leave
	 * "20" give two slices labelled onTime and Late, with the colors at indexes 0 and 2.
	 */
	private void drawChart(int xValuesCount, float range, String present_percentage, String absent_percentage, String leave_percentage) {
		ArrayList<Entry> sliceEntries = new ArrayList<Entry>();
		ArrayList<String> labels = new ArrayList<String>();

		ArrayList<Integer> colors = new ArrayList<Integer>();

		// only non-zero values get a slice
		if(!present_percentage.equalsIgnoreCase("0"))
		{
		
		Log.e("present_percentage", present_percentage);
		
		sliceEntries.add(new Entry(Float.parseFloat(present_percentage), 0));
		colors.add(ColorTemplate.a[0]);
		labels.add(legendLabels[0]);
		}
		
		
		if(!absent_percentage.equalsIgnoreCase("0"))
		{
			Log.e("absent_percentage", absent_percentage);
		sliceEntries.add(new Entry(Float.parseFloat(absent_percentage), 0));
		colors.add(ColorTemplate.a[1]);
		labels.add(legendLabels[1]);
		}
		
		
		if(!leave_percentage.equalsIgnoreCase("0"))
		{
			Log.e("leave_percentage", leave_percentage);
		sliceEntries.add(new Entry(Float.parseFloat(leave_percentage), 0));
		colors.add(ColorTemplate.a[2]);
		labels.add(legendLabels[2]);
		}

		PieDataSet dataSet = new PieDataSet(sliceEntries, "");

		dataSet.setSliceSpace(3f);
		dataSet.setSelectionShift(5f);

		colors.add(ColorTemplate.getHoloBlue());

		dataSet.setColors(colors);

		// create pie data with labels
		PieData pieData = new PieData(labels, dataSet);

		// setupChart turns on setUsePercentValues, so each slice shows its share of the sum of the
		// kept values: 30 and 10 alone display as 75% and 25%.
		pieData.setValueFormatter(new PercentFormatter());

		pieData.setValueTextSize(11f);
		pieData.setValueTextColor(Color.WHITE);

		pieChart.setData(pieData);
		// Clears any highlight left from earlier data before invalidate requests the redraw.
		pieChart.highlightValues(null);
		pieChart.invalidate();
	}

	/**
	 * Sets the chart's fixed look once from onCreate. The data arrives later through drawChart.
	 */
	private void setupChart() {
		pieChart = (PieChart) findViewById(R.id.chart1);

		pieChart.setUsePercentValues(true);

		pieChart.setDescription("");
		pieChart.setDragDecelerationFrictionCoef(0.95f);

		pieChart.setDrawHoleEnabled(true);
		pieChart.setHoleColorTransparent(true);

		pieChart.setTransparentCircleColor(Color.WHITE);
		// The gap between hole radius 58 and transparent circle radius 61 shows as a thin
		// translucent white ring around the hole.
		pieChart.setHoleRadius(58f);
		pieChart.setTransparentCircleRadius(61f);

		pieChart.setDrawCenterText(true);
		pieChart.setRotationAngle(0);
		// enable rotation of the chart by touch
		pieChart.setRotationEnabled(true);
		pieChart.setCenterText("Attendance");

		pieChart.animateY(1500, Easing.EasingOption.EaseInOutQuad);
		Legend l = pieChart.getLegend();
		l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
		l.setXEntrySpace(7f);
		l.setYEntrySpace(0f);
		l.setYOffset(0f);
	}
	/**
	 * Called from checkCallPermission only when CALL_PHONE is missing. When the system says a
	 * rationale is due, the request waits behind an indefinite snackbar until the user taps OK;
	 * otherwise the request is made at once. Both paths use request code 2, which is the code
	 * onRequestPermissionsResult answers.
	 */
	private void requestCallPermission() {
	    // Permission has not been granted and must be requested.
	    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
	            android.Manifest.permission.CALL_PHONE)) {
	        // Provide an additional rationale to the user if the permission was not granted
	        // and the user would benefit from additional context for the use of the permission.
	        // Display a SnackBar with a button to request the missing permission.
	        Log.i("Histroy", "Displaying Call permission rationale to provide additional context.");
	        Snackbar.make(outerLayout, R.string.permission_Call_rationale,
	                Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok, new View.OnClickListener() {

	@Override
	public void onClick(View v) {
	        
	    	ActivityCompat.requestPermissions(Histroy.this, callPermissions,2);
	            
	        }
	    }).show();

	    } else {   	
	        // Call permission has not been granted yet. Request it directly.
	        ActivityCompat.requestPermissions(this, callPermissions,2);
	    }
	}
	/**
	 * The call button reaches this only on Android M and later. With CALL_PHONE already granted,
	 * the dialog opens at once; otherwise it waits for the permission result.
	 */
	public void checkCallPermission() {

	    // Check if the Call permission has been granted
	    if (ActivityCompat.checkSelfPermission(this,
	            android.Manifest.permission.CALL_PHONE)
	            != PackageManager.PERMISSION_GRANTED) {
	        // Permission is not available
	        Log.i("Histroy", "Call permissions has NOT been granted. Requesting permissions.");
	        requestCallPermission();
	    } else {
	        // Permission is available
	        Log.i("Histroy", "Call permissions have already been granted. Displaying contact details.");

	    	CustomDialogCall ccdd = new CustomDialogCall(Histroy.this,"");
			// A transparent window background means only the dialog's own layout is drawn, without
			// the default window background behind it.
			ccdd.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			ccdd.show();
	    }

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.graph);
		Intent parentIntent = getIntent();
		// Either extra may be absent. studentName would then show as the text "null" through the
		// concatenation below, and studentId would put "null" into the photo and attendance URLs.
		studentId = parentIntent.getStringExtra("StndID");
		studentName = parentIntent.getStringExtra("StndName");
		listView = (ListView) findViewById(R.id.listView1);
		imageLoader = ImageLoader.getInstance();
		// The image loader is a process-wide singleton and must be initialised before getDiskCache
		// and displayImage are used below.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getBaseContext()));
		studentImage = (ImageView) findViewById(R.id.image);
		outerLayout = findViewById(R.id.GraphOuterLayout);
		poweredByButton = (Button) findViewById(R.id.PoweredBy);
		aboutSchoolButton = (Button) findViewById(R.id.aboutschool);
		locateButton = (Button) findViewById(R.id.locate_btn);
		
		// The cache key is the same full URL that displayImage uses below, so a photo downloaded
		// on an earlier visit is found here as a file.
		File imageFile = imageLoader
				.getDiskCache().get(
						getResources().getString(R.string.student_image)
								+ studentId + ".JPG");
		// With no cached file, the photo is downloaded and cacheOnDisk(true) stores it where the
		// lookup above will find it next time.
		if (imageFile == null || !imageFile.exists()) {

			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheOnDisk(true).build();
			imageLoader.displayImage(
					getResources().getString(R.string.student_image)
							+ studentId + ".JPG", studentImage, options);
		} else {
			studentImage.setImageURI(Uri.parse(imageFile.getAbsolutePath()));
		}
		presentDaysText = (TextView) findViewById(R.id.PresentDays);
		absentDaysText = (TextView) findViewById(R.id.AbsentDays);
		totalDaysText = (TextView) findViewById(R.id.totaldays);
		leavesDaysText = (TextView) findViewById(R.id.LeavesDays);
		studentNameText = (TextView) findViewById(R.id.StndName);
		studentNameText.setText(""+studentName);

		connectionDetector = new ConnectionDetector(getApplicationContext());
		isConnected = connectionDetector.isNetworkConnected();

		// Touch listeners that return false let the button's own touch handling carry on after
		// them.
		aboutSchoolButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					startActivity(new Intent(Histroy.this, About.class));
				}
				return false;
			}
		});
		locateButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// While the button is pressed, a translucent black filter drawn SRC_ATOP
					// darkens only its opaque pixels. ACTION_UP clears the filter before the next
					// screen starts.
					v.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
					v.invalidate();
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					v.getBackground().clearColorFilter();
					v.invalidate();
					startActivity(new Intent(Histroy.this, LocateSchool.class));
				}
				return false;
			}
		});
		
		poweredByButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// new intent for action view.
				Uri uri = Uri.parse("http://vendor.example/");
				Intent iweb = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(iweb);

			}
		});

		Button callButton = (Button) findViewById(R.id.Call);
		callButton.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
					v.invalidate();
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					v.getBackground().clearColorFilter();
					v.invalidate();
					
					  // Before Android M, CALL_PHONE is granted at install time, so the dialog
					  // opens with no runtime check.
					  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

					    	CustomDialogCall ccd = new CustomDialogCall(Histroy.this,"");
							ccd.getWindow().setBackgroundDrawable(
									new ColorDrawable(android.graphics.Color.TRANSPARENT));
							ccd.show();

					    } 
					    else {
					    	checkCallPermission();
					    }

				}
				return false;
			}
		});
		Button backbutton = (Button) findViewById(R.id.back_btn_histroy);
		backbutton.setOnTouchListener(new View.OnTouchListener() {			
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
		// execute runs onPreExecute right away on the main thread, so the loading dialog is up and
		// attendanceList is cleared before setupChart runs. Results arrive later in onPostExecute.
		// Without a network nothing is loaded and the chart stays empty.
		isConnected = connectionDetector.isNetworkConnected();
		if (isConnected) {
			attendanceTask = new LoadAttendanceHistroyGraph_();
			attendanceTask.execute();
		}
		setupChart();
		
    }

	/**
	 * Shows attendanceList with one row per entry, giving the date and status of the
	 * DataHolder_Attendance stored under mapKey. It reads the activity's list directly, so
	 * updateUi attaches it only after the task has filled the list.
	 */
	public class LazyAdapter_AttendanceInfo_ extends BaseAdapter {
		int errorCode = 0;

		private Context context;
		private LayoutInflater inflater = null;
		private ViewHolder_Attendance viewHolder;

		public LazyAdapter_AttendanceInfo_(Context ctx) {
			context = ctx;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {			
			return attendanceList.size();
		}

		/**
		 * Returns the position, not the row's data, because getView reads attendanceList itself.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View vi, ViewGroup parent) {
			View vie = inflater.inflate(R.layout.busattendance_vehicle_item,
					null);			
			viewHolder = new ViewHolder_Attendance();
			viewHolder.dateText = (TextView) vie.findViewById(R.id.atndceDate);
			viewHolder.statusText = (TextView) vie
					.findViewById(R.id.atndceStauts);
			// doInBackground stores a DataHolder_Attendance under mapKey in each map it adds, and
			// this cast relies on that.
			DataHolder_Attendance  dataHolder_Attendance=(DataHolder_Attendance)  attendanceList.get(position).get(
					mapKey);
			viewHolder.dateText
					.setText(""
							+ dataHolder_Attendance.getDate());
			viewHolder.statusText
					.setText(""
							+ dataHolder_Attendance.getStatus());
			return vie;
		}
	}

	/**
	 * doInBackground fetches and parses off the main thread into this task's fields and
	 * attendanceList. onPostExecute then passes them to updateUi on the main thread. errorCode 2
	 * marks a JSON parsing failure.
	 */
	class LoadAttendanceHistroyGraph_ extends AsyncTask<String, String, String> {
		int errorCode = 0;
		private ProgressDialog progressDialog;
		private DataHolder_Attendance attendance;
		/**
		 * The percentages start as "0", so a failed request, a null response or an empty result
		 * array reaches drawChart with no slices at all.
		 */
		private String presentPercentage = "0";
		private String absentPercentage = "0";
		private String leavePercentage= "0";
		/**
		 * These counts stay null in those same cases, and TextView.setText shows null as empty
		 * text.
		 */
		private String  totalDays, presentDays, absentDays, leavesDays;
		@Override
		protected String doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Posts an empty form to the attendance URL with the student id appended. A null
			// return means the request or its parse failed inside JSONParser.
			JSONObject jsonObject = jsonParser.makeHttpRequest(getResources()
					.getString(R.string.url_parent_graph_attendance)+studentId, "POST",
					params);

			Log.i("Bus Attendance",
					getResources().getString(
							R.string.url_parent_graph_attendance)+studentId);
			if (jsonObject != null) {
				Log.d("All Products: ", jsonObject.toString());

				try {
					// Both arrays are read before any parsing, so a response missing either key
					// throws here, sets errorCode 2 and fills nothing.
					JSONArray resultJsonArray = jsonObject.getJSONArray("result");
					JSONArray attendanceArrayName = jsonObject.getJSONArray("attendance");

					if (resultJsonArray.length() != 0) {

						// Each object overwrites the same fields, so when there are several
						// entries the last one's values are shown.
						for (int i = 0; i < resultJsonArray.length(); i++) {
						JSONObject object = resultJsonArray.getJSONObject(i);
						totalDays = object
								.getString("total_days");
						presentDays = object
								.getString("present"); 
						absentDays = object
								.getString("child_was_absent");
						leavesDays = object
								.getString("child_leaves");
						presentPercentage = object.getString("present_percentage");
						leavePercentage = object.getString("leave_percentage");
						absentPercentage = object.getString("absent_percentage");
						}

					}
					
					
					if (attendanceArrayName.length() != 0) {
						
						// Entries are added in the response's order, which becomes the row order.
						// If a later entry lacks status or date, the rows added before it stay in
						// the list when the exception sets errorCode 2.
						for (int i = 0; i < attendanceArrayName.length(); i++) {
						JSONObject jsonObject2 = attendanceArrayName.getJSONObject(i);
						Log.i("ccccccccc attendance_ArrayName ", jsonObject2.toString());
						String status, date;
						status = jsonObject2.getString("status");
						date = jsonObject2.getString("date");
						attendance = new DataHolder_Attendance();
						attendance.populate("",
								status, date);
					
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put(mapKey, attendance);
						attendanceList.add(map);
						}

						}
					
				} catch (JSONException e) {
					e.printStackTrace();
					errorCode = 2;
				}

			}

			return null;
		}

		/**
		 * Runs on the main thread from onPostExecute and shows whatever doInBackground left
		 * behind, even after an error.
		 */
		protected void updateUi(String result) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (errorCode == 1) {
				Toast.makeText(Histroy.this.getBaseContext(),
						"No Record Found", Toast.LENGTH_LONG).show();
				
			}
			
			if (errorCode == 2) {
				Toast.makeText(
						Histroy.this.getBaseContext(),
						"Unable to Fulfill request.Problem with Connection",
						Toast.LENGTH_LONG).show();

			}
			
			presentDaysText.setText(presentDays);
			absentDaysText.setText(absentDays);
			totalDaysText.setText(totalDays);
			leavesDaysText.setText(leavesDays);
			
			// The adapter is attached only when rows exist, so an empty result leaves the list
			// with no adapter.
			if (attendanceList.size() != 0) {

				LazyAdapter_AttendanceInfo_ lazyAdapterAttendanceInfo = new LazyAdapter_AttendanceInfo_(
						getApplicationContext());
				listView.setAdapter(lazyAdapterAttendanceInfo);
				
			}
		
			// Strips any percent sign, so "75%" becomes "75", because Float.parseFloat in
			// drawChart rejects the sign.
			presentPercentage = presentPercentage.replace("%", "");
			leavePercentage = leavePercentage.replace("%", "");
			absentPercentage = absentPercentage.replace("%", "");
			
			Log.i("present_percentage", "" + presentPercentage);
			Log.i("leave_percentage", "" + leavePercentage);
			Log.i("absent_percentage", "" + absentPercentage);
			
			drawChart(2, 100, presentPercentage, absentPercentage, leavePercentage);
		}

		@Override
		protected void onPostExecute(String result) {
			updateUi(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled and blocks input until updateUi or onDestroy dismisses it.
			progressDialog = new ProgressDialog(Histroy.this);
			progressDialog.setMessage("Loading. Please wait...");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
			// Cleared here on the main thread before doInBackground starts adding, so the list
			// holds only this response's rows.
			attendanceList.clear();
		}
	}

	class ViewHolder_Attendance {		
		public TextView statusText;
		public TextView dateText;
	}
	
	/**
	 * Holds one attendance row; getView reads its date and status.
	 */
	public class DataHolder_Attendance {		
		private String name;
		private String status;
		private String date;
		String getStatus() {
			return status;
		}
		public void populate(String name, String status, String date) {
			this.name = name;
			this.status = status;
			this.date = date;
		}
		String getDate() {
			return date;
		}
	
	}

	/**
	 * Answers the requests made with code 2 in requestCallPermission, and other codes go to the
	 * superclass. Android delivers an empty grantResults when the request is interrupted, and the
	 * length check counts that as a refusal.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
	        int[] grantResults) {
	    if (requestCode == 2) {
	        // Received permission result for call permission.
	        Log.i("Histroy", "Received response for contact permissions request.");

	        // Check if the only required permission has been granted
	        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	            // Call permission has been granted, the call dialog can be displayed
	            Log.i("Histroy", "Location permission has now been granted.");
	            CustomDialogCall nn = new CustomDialogCall(Histroy.this,"");
				nn.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				nn.show();

	            Snackbar.make(outerLayout, R.string.permision_available_Call, Snackbar.LENGTH_SHORT).show();
	        } else {
	            Log.i("Histroy", "Location permission was NOT granted.");
	            Snackbar.make(outerLayout, R.string.permissions_not_granted, Snackbar.LENGTH_SHORT).show();

	        }

	    } else {
	        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    }
	}

	/**
	 * These overrides only call through to Activity, so state saving and the lifecycle behave as
	 * the defaults do.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * A rotation while the attendance still loads destroys this screen: its loading dialog goes
	 * with it, so the task's late updateUi finds it closed and leaves it.
	 */
	@Override
	protected void onDestroy() {
		// progressDialog is set in onPreExecute, which execute runs at once, so it is non-null
		// whenever attendanceTask is.
		if (attendanceTask != null && attendanceTask.progressDialog.isShowing()) {
			attendanceTask.progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
