/*
 * Static helpers. One computes the bearing between two coordinates, which is used to rotate the
 * bus marker; another copies a stream. Small Runnable and listener classes hide or show the soft
 * keyboard, or hide a view after an animation. Their fields must be set before run or the callback
 * is invoked.
 */
package com.galbevo.AbuDhabIndianSchool.Tracking;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Utils {

    private static int cachedValue = -1;

    private Utils() {
    }

    /**
     * Returns the initial great-circle bearing in degrees, clockwise from north, in the range [0,
     * 360). atan2 yields -180 to 180, so adding 360 and taking the modulo shifts it: due west
     * gives -90, which becomes 270.
     */
    public static double computeBearing(LatLng from, LatLng to) {
        double deltaLng = Math.toRadians(to.longitude - from.longitude);
        double y = Math.sin(deltaLng) * Math.cos(Math.toRadians(to.latitude));
        double x = Math.cos(Math.toRadians(from.latitude)) * Math.sin(Math.toRadians(to.latitude)) -
                Math.sin(Math.toRadians(from.latitude)) * Math.cos(Math.toRadians(to.latitude)) * Math.cos(deltaLng);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Neither stream is flushed or closed here.
     */
    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[1024];
        int count;
        while ((count = is.read(buffer)) != -1) {
            os.write(buffer, 0, count);
        }
    }

    /**
     * activity must be set, and it must have a focused view when run executes, because that view's
     * window token is what the keyboard is hidden from.
     */
    static final class HideKeyboardOfFocus implements Runnable {

        Activity activity;
        @Override
        public void run() {
                InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);

        }
    }

    static final class HideKeyboard implements Runnable {

        View view;
        Context context;

        @Override
        public void run() {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // hideSoftInputFromWindow needs the window token of a view that is attached to a
            // window.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    static final class ShowKeyboard implements Runnable {

        View view;
        Context context;

        @Override
        public void run() {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Sets the view to GONE when the animation ends, so it no longer takes layout space.
     */
    static final class HideWhenAnimationEnds extends AnimatorListenerAdapter {

        View view;

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            view.setVisibility(View.GONE);
        }
    }
}
