/*
 * Reads one point from the starting intent and shows it as a marker, with the camera centred on
 * it.
 */
package com.galbevo.AbuDhabIndianSchool;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows one stop or school point on a map, centred on it. The sender puts the coordinates in the
 * "Latitude" and "Longitutde" extras (that spelling).
 */
public class CurrentLocationStopAndPick extends FragmentActivity implements OnMapReadyCallback {

    private LatLng location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_bus_map);
        // Both extras must be numeric strings, since parseDouble throws here on a missing or
        // non-numeric value. location is set before getMapAsync, so it is already there when
        // onMapReady runs.
        location = new LatLng(Double.parseDouble(getIntent().getStringExtra("Latitude")), Double.parseDouble(getIntent().getStringExtra("Longitutde")));
        ((SupportMapFragment) this.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // A flat marker lies on the map surface and turns with the map, instead of always facing
        // the screen.
        map.addMarker(new MarkerOptions().position(location).flat(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker)));
        // Animates to the point rather than jumping, at zoom 16.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 16));
    }
}
