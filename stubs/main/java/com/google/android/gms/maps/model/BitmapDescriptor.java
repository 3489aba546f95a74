package com.google.android.gms.maps.model;

/**
 * Stand-in for the map library's BitmapDescriptor: names the drawable resource a marker shows.
 */
public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
