/*
 * Puts the stored branches on a map once it is ready and moves the camera to the first of them.
 * Inside onMapReady, the branch list is read from Database_BranchesDetails. Each entry's holder is
 * taken from its map under "HasMapValue", and its text coordinates are parsed into a LatLng.
 */
package com.galbevo.AbuDhabIndianSchool;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.galbevo.AbuDhabIndianSchool.Database.Database_BranchesDetails;
import com.galbevo.AbuDhabIndianSchool.Tracking.Constants;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Marks every branch that SplashScreen stored, titled with its address, or the school location
 * when none is stored. The camera goes to the first marker.
 */
public class LocateSchool extends FragmentActivity implements OnMapReadyCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_bus_map);
        ((SupportMapFragment) this.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Read when the map is ready rather than in onCreate; the query runs on the main thread.
        ArrayList<HashMap<String, Object>> branches = new Database_BranchesDetails(getApplicationContext()).getAll();
        // Starts as Constants.schoolLocation and stays the camera target only when the list is
        // empty.
        LatLng firstPosition = Constants.schoolLocation;
        if (branches.size() == 0) {
            map.addMarker(new MarkerOptions().position(firstPosition).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker)));
        }
        for (int i = 0; i < branches.size(); i++) {
            Database_BranchesDetails.DataHolderBranch branch = (Database_BranchesDetails.DataHolderBranch) branches.get(i).get("HasMapValue");
            // Both coordinates must be numeric text, since parseDouble throws on anything else.
            LatLng position = new LatLng(Double.parseDouble(branch.getLattitude()), Double.parseDouble(branch.getLongitude()));
            map.addMarker(new MarkerOptions().position(position).title(branch.getAddress()).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker)));
            // Only the first branch sets the camera target; the later ones just add markers.
            if (i == 0) {
                firstPosition = position;
            }
        }
        // Zoom 12 gives a wider view than the zoom 16 used for single points, so nearby branches
        // can also be in view.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(firstPosition, 12));
    }
}
