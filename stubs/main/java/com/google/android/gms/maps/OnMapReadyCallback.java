// Stand-in for the map library's OnMapReadyCallback: receives the map from getMapAsync.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
