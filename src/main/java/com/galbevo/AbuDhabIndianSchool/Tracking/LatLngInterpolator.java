/*
 * Finds the point a given fraction of the way between two coordinates. Fraction 0 gives the start
 * and 1 gives the end. There are three implementations: plain linear blending of latitude and
 * longitude, linear blending that takes the shorter way across the 180° meridian, and great-circle
 * interpolation on a sphere. MarkerAnimation calls the chosen one once per animation frame with an
 * eased fraction.
 */
package com.galbevo.AbuDhabIndianSchool.Tracking;

import com.google.android.gms.maps.model.LatLng;

public interface LatLngInterpolator {

  public LatLng interpolate(float fraction, LatLng a, LatLng b);

    class LinearFixed implements LatLngInterpolator{
        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {
            double lat = (b.latitude - a.latitude) * fraction + a.latitude;
            double lngDelta = b.longitude - a.longitude;

            // When the longitude gap is over 180°, it is wrapped by 360° so the path goes the
            // short way. From 170 to -170, the delta -340 becomes 20, so fraction 0.5 gives 180
            // rather than 0.
            if (Math.abs(lngDelta) > 180) {
                lngDelta -= Math.signum(lngDelta) * 360;
            }

            double lng = lngDelta * fraction + a.longitude;

            return new LatLng(lat,lng);
        }
    }

    class Spherical implements LatLngInterpolator {

        /**
         * Haversine central angle, in radians, between two points that are also given in radians.
         */
        private double angularDistance(double lat1, double lng1, double lat2, double lng2){
            return (2 * Math.asin(Math.sqrt(Math.pow(Math.sin((lat1 - lat2) / 2), 2) +
                    Math.cos(lat1) * Math.cos(lat2) *
                            Math.pow(Math.sin((lng1 - lng2) / 2), 2))));
        }

        @Override
        public LatLng interpolate(float fraction, LatLng from, LatLng to) {
            double fromLat = Math.toRadians(from.latitude);
            double fromLng = Math.toRadians(from.longitude);
            double toLat = Math.toRadians(to.latitude);
            double toLng = Math.toRadians(to.longitude);
            double cosFromLat = Math.cos(fromLat);
            double cosToLat = Math.cos(toLat);

            // Computes Spherical interpolation coefficients.
            double angle = angularDistance(fromLat,fromLng,toLat,toLng);
            double sinAngle = Math.sin(angle);
            // For nearly identical points sinAngle is close to zero, and the weights below divide
            // by it, so the start point is returned unchanged.
            if (sinAngle < 1E-6) {
                return from;
            }
            // These are the slerp weights. At fraction 0, a is 1 and b is 0; at fraction 1 they
            // swap. In between, the point moves along the great circle at constant angular speed.
            double a = Math.sin((1 - fraction) * angle) / sinAngle;
            double b = Math.sin(fraction * angle) / sinAngle;

            // Converts from polar to vector and interpolate.
            double x = a * cosFromLat * Math.cos(fromLng) + b * cosToLat * Math.cos(toLng);
            double y = a * cosFromLat * Math.sin(fromLng) + b * cosToLat * Math.sin(toLng);
            double z = a * Math.sin(fromLat) + b * Math.sin(toLat);

            // Converts interpolated vector back to polar.
            double lat = Math.atan2(z, Math.sqrt(x * x + y * y));
            double lng = Math.atan2(y, x);
            return new LatLng(Math.toDegrees(lat), Math.toDegrees(lng));
        }
    }

    /**
     * Blends both coordinates directly, with no wrapping. Between longitudes 170 and -170 it
     * passes through 0 instead of 180.
     */
    class Linear implements LatLngInterpolator {

        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {
          double lat = (b.latitude - a.latitude) * fraction + a.latitude;
          double lngDelta = (b.longitude - a.longitude);
            double lng = lngDelta * fraction + a.longitude;

            return  new LatLng(lat,lng);
        }
    }
}
