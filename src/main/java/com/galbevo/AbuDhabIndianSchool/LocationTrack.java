package com.galbevo.AbuDhabIndianSchool;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Fills the vehicle tab's small map: the home marker from the saved "lat" and "long" preferences
 * and, unless the child is not on the bus, the bus at the tracked position with the camera on it.
 */
public class LocationTrack implements OnMapReadyCallback {

    private Context context;
    private String routeNumber;
    private String trackLng;
    private String trackLat;
    private boolean notPicked;

    public LocationTrack(Activity activity, Context context, SupportMapFragment mapFragment, String studentId, String tripType,
                         String studentName, String trackLng, String trackLat, String routeNumber, boolean notPicked) {
        this.context = context;
        this.trackLng = trackLng;
        this.trackLat = trackLat;
        this.routeNumber = routeNumber;
        this.notPicked = notPicked;
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Missing preferences give 0,0, as on the full-screen tracking map.
        LatLng savedLocation = new LatLng(Double.parseDouble(preferences.getString("lat", "0")), Double.parseDouble(preferences.getString("long", "0")));
        // Each visit of the vehicle tab fills the same map again, so the earlier markers go first.
        map.clear();
        map.addMarker(new MarkerOptions().position(savedLocation).flat(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker)));
        if (!notPicked) {
            LatLng busPosition = new LatLng(Double.parseDouble(trackLat), Double.parseDouble(trackLng));
            map.addMarker(new MarkerOptions().position(busPosition).flat(true).anchor(0.5f, 0.5f).title(routeNumber).icon(BitmapDescriptorFactory.fromResource(R.drawable.bus_pin)));
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(busPosition, 16));
        }
    }
}
