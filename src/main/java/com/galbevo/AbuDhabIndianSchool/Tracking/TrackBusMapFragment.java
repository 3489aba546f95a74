/*
 * Shows a student's school bus on a Google Map and keeps it moving as new positions arrive.
 * onCreate reads the student id, trip type and name from the intent, and a point saved in default
 * preferences, then waits for the map. onMapReady adds a marker at the saved point and calls
 * fetchBusLocation. Its reply creates the bus marker and starts a repeating timer. Each tick calls
 * fetchBusStatus, and handleStatus then either animates the bus marker or, on status "2", stops
 * the timer and shows a message. busMarker and currentPosition carry the bus state from one tick
 * to the next.
 */
package com.galbevo.AbuDhabIndianSchool.Tracking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.galbevo.AbuDhabIndianSchool.R;
import com.galbevo.AbuDhabIndianSchool.utils.HttpClientT;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import tr.xip.errorview.ErrorView;

public class TrackBusMapFragment extends FragmentActivity implements OnMapReadyCallback {

    /* Declare Objects */
    private String longitudeExtra = "0";
    ErrorView errorView;
    private String studentId;
    private String attenderId;
    private String type;
    private String latitudeExtra = "0";
    private String studentName;
    private SharedPreferences preferences;
    /**
     * The last position the bus marker was sent to. updateBusPosition compares each new fix
     * against it.
     */
    LatLng currentPosition = null;
    LatLng newPosition = null;
    LatLng lastPosition = null;
    private GoogleMap map;
    String serverUrl;
    private TrackBusModel trackBusModel;
    private LatLngInterpolator interpolator;
    private UiSettings uiSettings;
    private Marker locationMarker;
    private Marker busMarker;
    /* Handler and Runnables */
    private Handler handler = new Handler();
    private Runnable refreshRunnable;
    /**
     * Seconds between status polls. getRefreshInterval overwrites it by connection type, and it
     * starts at 10.
     */
    private int refreshDelay = 10; // in seconds

    /**
     * Read in onCreate. Both keys default to "0", which gives 0,0 when nothing is stored.
     */
    private LatLng savedLocation;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_bus_map);

        errorView = (ErrorView) findViewById(R.id.error_view);
        serverUrl = getResources().getString(R.string.loginWeb);

        Intent mIntent = getIntent();
        longitudeExtra = mIntent.getStringExtra("Longitutde");
        latitudeExtra = mIntent.getStringExtra("Latitude");
        attenderId = mIntent.getStringExtra("AttenderID");
        type = mIntent.getStringExtra("type");
        // studentId and type go with every request, and type also selects the branch in
        // handleStatus.
        studentId = mIntent.getStringExtra("Std_ID");
        studentName = mIntent.getStringExtra("Std_Name");

        // Retry repeats the initial fetch, which adds a bus marker and starts polling.
        errorView.setOnRetryListener(new ErrorView.RetryListener() {
            @Override
            public void onRetry() {
                fetchBusLocation();
            }
        });


        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String longitude = preferences.getString("long", "0");
        String Latitude = preferences.getString("lat", "0");
        savedLocation = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(longitude));
        Log.d("longit---latit", longitude + Latitude);

        ((SupportMapFragment) this.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending poll so the self-rescheduling chain ends with the screen.
        handler.removeCallbacks(refreshRunnable);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity. The method returns false for every key, so no key event is
        // reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;

        // Zoom is limited to 12 through 18. The level 16 used when showing the bus falls inside
        // that range.
        this.map.setMaxZoomPreference(18);
        this.map.setMinZoomPreference(12);

        uiSettings = this.map.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setCompassEnabled(true);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setTiltGesturesEnabled(true);
        uiSettings.setRotateGesturesEnabled(true);
        this.map.getUiSettings().setMapToolbarEnabled(false);
        // Plain Linear is used for bus moves; its lack of 180° wrapping matters only for a move
        // across that meridian.
        interpolator = new LatLngInterpolator.Linear();
        locationMarker =map.addMarker(new MarkerOptions().position(savedLocation).flat(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker)));
        // The first fetch waits for the map because its reply adds a marker to it.
        fetchBusLocation();


    }

    /**
     * Adds a new bus marker, flat and centred on the reported point, then zooms there and starts
     * polling. Each call adds its own marker and poll chain. The snippet turns server time
     * "07:30:00" into "07:30 AM"; if the time cannot be parsed, the text ends in "null".
     */
    private void updateBusMarker(FleetInfo fleetInfo) {

        currentPosition = new LatLng(Double.parseDouble(fleetInfo.getLatitude()), Double.parseDouble(fleetInfo.getLongitude()));
        busMarker = map.addMarker(new MarkerOptions().position(currentPosition).flat(true).anchor(0.5f, 0.5f).title(fleetInfo.getTitle()).snippet("Last Updated at :" + Globals.reformatDate(fleetInfo.getTime(),"hh:mm a","HH:mm:ss")).icon(BitmapDescriptorFactory.fromResource(R.drawable.bus_pin)));
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(currentPosition,16));
        scheduleRefresh();
    }

    /**
     * Acts only when type is "hometoschool" or "schooltohome", in any case, and status is "1" or
     * "2". Any other value does nothing, so the next poll, which is already posted, still runs.
     */
    private void handleStatus(TrackBusModel trackBusModel) {

        if (type.equalsIgnoreCase("hometoschool")) {

            if (trackBusModel.getStudentStatus().equalsIgnoreCase("2")) {

                // The next tick was posted before this reply arrived, so removing it is what ends
                // the polling chain.
                handler.removeCallbacks(refreshRunnable);

                CustomDialogClassNOITEM cd = new CustomDialogClassNOITEM(this, studentName + " is reached at school");
                // Clears the dialog window's default background so only the custom layout is
                // drawn.
                cd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                cd.show();

            } else if (trackBusModel.getStudentStatus().equalsIgnoreCase("1")) {


                updateBusPosition(trackBusModel.getFleetInfo());


            }

        } else if (type.equalsIgnoreCase("schooltohome")) {

            if (trackBusModel.getStudentStatus().equalsIgnoreCase("2")) {
                handler.removeCallbacks(refreshRunnable);

                CustomDialogClassNOITEM cd = new CustomDialogClassNOITEM(this, studentName + " is dropped at stop");
                cd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                cd.show();

            } else if (trackBusModel.getStudentStatus().equalsIgnoreCase("1")) {


                updateBusPosition(trackBusModel.getFleetInfo());


            }

        }
    }

    /**
     * A single-button message dialog. The layout must contain btn_yes and txt_dia, and any click
     * on it dismisses the dialog.
     */
    public class CustomDialogClassNOITEM extends Dialog implements View.OnClickListener {

        public Activity activity;
        public Button okButton;
        public TextView messageView;
        String message;

        public CustomDialogClassNOITEM(Activity activity, String message) {
            super(activity);
            this.activity = activity;
            this.message = message;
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
            // Must come before setContentView, or the platform throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_dialog_single);

            okButton = (Button) findViewById(R.id.btn_yes);
            messageView = (TextView) findViewById(R.id.txt_dia);

            okButton.setText("OK");
            okButton.setOnClickListener(this);

            messageView.setText(message);
        }
    }

    /**
     * Requires busMarker and currentPosition from updateBusMarker. The snippet is refreshed on
     * every reply, but the marker rotates and animates only when the point has changed, judged by
     * exact LatLng equality. For example, a move from 25.0,55.0 to 25.0,55.01 rotates the marker
     * to a bearing near 90.
     */
    private void updateBusPosition(FleetInfo fleetInfo) {

        newPosition = new LatLng(Double.parseDouble(fleetInfo.getLatitude()), Double.parseDouble(fleetInfo.getLongitude()));

        busMarker.setSnippet("Last Updated at :" + Globals.reformatDate(fleetInfo.getTime(),"hh:mm a","HH:mm:ss"));

        if (!currentPosition.equals(newPosition)) {
            busMarker.setRotation((float) Utils.computeBearing(currentPosition, newPosition));
            // Updated before the animation starts, so the next reply is compared with the target
            // rather than an in-between point.
            currentPosition = newPosition;
            MarkerAnimation.animateMarker(busMarker, currentPosition, interpolator, map);
        }


    }

    /**
     * Sends student_id and type to fleetview.php and places the first bus marker from the reply.
     * A failed request or an unreadable reply shows the error view, whose retry calls this again.
     */
    private void fetchBusLocation() {
        // When offline, this only shows the settings dialog; nothing is retried automatically.
        if (Network.isOnline(getBaseContext())) {


            RequestParams params = new RequestParams();
            params.add("student_id", studentId);
            params.add("type", type);

            HttpClientT.fetch(serverUrl + "fleetview.php", params, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    Log.e("Resonse", ":" + response);
                    // Hidden as soon as any reply arrives. It reappears if parsing or creating the
                    // marker throws, for example when fleet_info is missing and getFleetInfo
                    // returns null.
                    errorView.setVisibility(View.GONE);
                    try {

                        trackBusModel = TrackBusModel.fromJson(new String(responseBody));

                        updateBusMarker(trackBusModel.getFleetInfo());


                    } catch (Exception e) {
                        Log.e("Hi", ":" + e.getMessage());
                        errorView.setVisibility(View.VISIBLE);

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    errorView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        } else {
            Network.showNoInternetDialog(this);
        }
    }

    /**
     * Polls the same endpoint with the same parameters as fetchBusLocation and hands the parsed
     * reply to handleStatus. Failures are ignored and parse errors are only logged. Polling
     * continues regardless, because the next tick is already posted.
     */
    private void fetchBusStatus() {
        if (Network.isOnline(getBaseContext())) {

            RequestParams params = new RequestParams();
            params.add("student_id", studentId);
            params.add("type", type);
            HttpClientT.fetch(serverUrl + "fleetview.php", params, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // Replies that arrive after the activity has begun finishing are dropped, so
                    // no marker update or dialog touches a closing screen.
                    if (isFinishing()) {
                        return;
                    }
                    String response = new String(responseBody);
                    Log.e("Response", "" + response);

                    try {

                        trackBusModel = TrackBusModel.fromJson(new String(responseBody));

                        handleStatus(trackBusModel);


                    } catch (Exception e) {
                        Log.e("Hi", ":" + e.getMessage());

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                }

                @Override
                public void onFinish() {
                    super.onFinish();

                }
            });
        } else {
            Network.showNoInternetDialog(this);
        }
    }

    /**
     * Each run polls if online and then reschedules itself at once, without waiting for the reply.
     * refreshRunnable always holds the newest posted runnable, and that is the one onDestroy and
     * handleStatus remove.
     */
    private void scheduleRefresh() {

        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                if (Network.isOnline(getBaseContext())) {
                    fetchBusStatus();
                }
                scheduleRefresh();

            }
        };
        // postDelayed needs milliseconds, so the interval in seconds is multiplied by 1000.
        handler.postDelayed(refreshRunnable, getRefreshInterval() * 1000);
    }

    /**
     * This method returns refresh time interval based on network connectivity
     *
     * @return integer refresh interval time
     */
    private int getRefreshInterval() {
        // No connection gives 6 s and Wi-Fi gives 3 s. Mobile keeps the previous value, which is
        // 10 s until one of the other cases has occurred.
        if (Network.getConnectivityStatus(getBaseContext()) == Network.TYPE_NONE) {
            refreshDelay = 6;
        } else if (Network.getConnectivityStatus(getBaseContext()) == Network.TYPE_WIFI) {
            refreshDelay = 3;
        }
        return refreshDelay;
    }


}
