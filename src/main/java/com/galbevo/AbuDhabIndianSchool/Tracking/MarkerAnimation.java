/*
 * Moves a map marker to a new position over 3000 ms, using a LatLngInterpolator to shape the path.
 * On API 14 and up, animateMarker uses an ObjectAnimator and also pans the camera to the
 * destination over the same time. Otherwise it uses a Handler loop that repositions the marker
 * about every 16 ms along an accelerate-decelerate curve.
 */
package com.galbevo.AbuDhabIndianSchool.Tracking;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Property;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MarkerAnimation {
	/**
	 * Must be called on a thread with a Looper, because the Handler binds to the current one. Each
	 * frame computes elapsed/3000, eases it, and sets the marker position. At 1500 ms the fraction
	 * is 0.5 and the eased value is also 0.5. The loop stops posting once the fraction reaches 1.
	 */
	static void animateMarkerLegacy(final Marker marker, final LatLng toPosition,
									final LatLngInterpolator interpolator) {
		final LatLng startPosition = marker.getPosition();
		final Handler handler = new Handler();
		final long start = SystemClock.uptimeMillis();
		final Interpolator accelerateDecelerate = new AccelerateDecelerateInterpolator();
		final long duration = 3000;

		handler.post(new Runnable() {
			long elapsed;
			float fraction;
			float interpolated;

			@Override
			public void run() {
				elapsed = SystemClock.uptimeMillis() - start;
				fraction = elapsed / (float) duration;
				interpolated = accelerateDecelerate.getInterpolation(fraction);
				marker.setPosition(interpolator.interpolate(interpolated, startPosition, toPosition));
				if (fraction < 1) {
					handler.postDelayed(this, 16);
				}
			}
		});
	}

	public static void animateMarker(Marker marker, LatLng toPosition,
									 LatLngInterpolator latLngInterpolator, GoogleMap map) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			animateMarkerWithAnimator(marker, toPosition, latLngInterpolator, map);
		} else
			animateMarkerLegacy(marker, toPosition, latLngInterpolator);
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	static void animateMarkerWithAnimator(final Marker marker, final LatLng destination,
										  final LatLngInterpolator interpolator, final GoogleMap map) {

		// Adapts the interpolator to the animator, which calls evaluate on every frame with its
		// own eased fraction.
		TypeEvaluator<LatLng> typeEvaluator = new TypeEvaluator<LatLng>() {
			@Override
			public LatLng evaluate(float fraction, LatLng startValue, LatLng endValue) {
				return interpolator.interpolate(fraction, startValue, endValue);
			}
		};

		// Uses reflection, so the animator reads and writes the marker through getPosition and
		// setPosition.
		Property<Marker, LatLng> property = Property.of(Marker.class, LatLng.class, "position");


		// Only the end value is given, so the animator takes the marker's current position as the
		// start when it begins.
		ObjectAnimator animator = ObjectAnimator.ofObject(marker, property, typeEvaluator, destination);
		animator.setDuration(3000);

		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				// The camera pans over the same 3000 ms so it stays in step with the marker.
				map.animateCamera(CameraUpdateFactory.newLatLng(destination),3000,null);
			}

			@Override
			public void onAnimationEnd(Animator animation) {

			}

			@Override
			public void onAnimationCancel(Animator animation) {
				// Halts the camera pan when the marker animation is cancelled.
				map.stopAnimation();
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});

		animator.start();

	}
}
