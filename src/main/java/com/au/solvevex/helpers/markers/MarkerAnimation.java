/*
 * Moves a marker from its current position to a target by repeatedly calling setPosition with
 * points from the given LatLngInterpolator. The three methods differ only in what drives the
 * timing: a main-thread Handler loop, a ValueAnimator, or an ObjectAnimator on the marker's
 * position property. Each reads the start position once, when it is called or when its animator
 * starts.
 */
package com.au.solvevex.helpers.markers;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Property;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Slides a marker from where it is to a new point over the given time, three ways.
 */
public class MarkerAnimation {

	public static void animateMarkerToGB(final Marker marker, final LatLng finalPosition,
			final LatLngInterpolator latLngInterpolator, final float durationInMs) {
		final LatLng startPosition = marker.getPosition();
		// The main looper's handler keeps every setPosition call on the UI thread, where Maps
		// marker calls must run.
		final Handler handler = new Handler(Looper.getMainLooper());
		final long start = SystemClock.uptimeMillis();
		final Interpolator interpolator = new AccelerateDecelerateInterpolator();

		handler.post(new Runnable() {
			@Override
			public void run() {
				// Elapsed time is divided by the duration and capped at 1; durationInMs is a
				// float, so 250 ms of 500 gives 0.5. The accelerate-decelerate curve maps 0.5 to
				// 0.5 at its midpoint.
				float t = Math.min(1, (SystemClock.uptimeMillis() - start) / durationInMs);
				marker.setPosition(latLngInterpolator.interpolate(interpolator.getInterpolation(t),
						startPosition, finalPosition));
				// About 60 frames a second until the time is up.
				if (t < 1) {
					handler.postDelayed(this, 16);
				}
			}
		});
	}

	public static void animateMarkerToHC(final Marker marker, final LatLng finalPosition,
			final LatLngInterpolator latLngInterpolator, int durationInMs) {
		final LatLng startPosition = marker.getPosition();
		// A ValueAnimator's default interpolator is accelerate-decelerate, so this eases the same
		// way as animateMarkerToGB.
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				marker.setPosition(latLngInterpolator.interpolate(animation.getAnimatedFraction(),
						startPosition, finalPosition));
			}
		});
		valueAnimator.setDuration(durationInMs);
		valueAnimator.start();
	}

	public static void animateMarkerToICS(Marker marker, LatLng finalPosition,
			final LatLngInterpolator latLngInterpolator, int durationInMs) {
		TypeEvaluator<LatLng> typeEvaluator = new TypeEvaluator<LatLng>() {
			@Override
			public LatLng evaluate(float fraction, LatLng startValue, LatLng endValue) {
				// The animator passes its already-eased fraction, which goes straight to the
				// LatLng interpolator.
				return latLngInterpolator.interpolate(fraction, startValue, endValue);
			}
		};
		// Reads and writes the marker through getPosition and setPosition.
		Property<Marker, LatLng> property = Property.of(Marker.class, LatLng.class, "position");
		// With only the end value given, the animator reads the start value from the marker's
		// property when it starts.
		ObjectAnimator animator = ObjectAnimator.ofObject(marker, property, typeEvaluator, finalPosition);
		animator.setDuration(durationInMs);
		animator.start();
	}
}
