package com.galbevo.AbuDhabIndianSchool.Tracking;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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

    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[1024];
        int count;
        while ((count = is.read(buffer)) != -1) {
            os.write(buffer, 0, count);
        }
    }

}
