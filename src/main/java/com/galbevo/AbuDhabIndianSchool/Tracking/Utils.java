package com.galbevo.AbuDhabIndianSchool.Tracking;

import com.google.android.gms.maps.model.LatLng;

public final class Utils {

    private static int cachedValue = -1;

    private Utils() {
    }

    /**
     * Initial great-circle bearing in degrees, folded into 0 to 360. Heading due west, atan2 gives
     * -90, which becomes 270.
     */
    public static double computeBearing(LatLng from, LatLng to) {
        double deltaLng = Math.toRadians(to.longitude - from.longitude);
        double y = Math.sin(deltaLng) * Math.cos(Math.toRadians(to.latitude));
        double x = Math.cos(Math.toRadians(from.latitude)) * Math.sin(Math.toRadians(to.latitude)) -
                Math.sin(Math.toRadians(from.latitude)) * Math.cos(Math.toRadians(to.latitude)) * Math.cos(deltaLng);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

}
