package com.au.solvevex.helpers.markers;

import com.google.android.gms.maps.model.LatLng;

public interface LatLngInterpolator {

	// The point a fraction of the way from a to b.
	LatLng interpolate(float fraction, LatLng a, LatLng b);

	/**
	 * Moves along the great circle: the points become unit vectors, which are blended by their angle.
	 */
	class Spherical implements LatLngInterpolator {
		@Override
		public LatLng interpolate(float fraction, LatLng a, LatLng b) {
			double[] p = toVector(a), q = toVector(b);
			// The angle between the points, from the length of the chord joining them.
			double angle = 2 * Math.asin(Math.hypot(Math.hypot(p[0] - q[0], p[1] - q[1]), p[2] - q[2]) / 2);
			if (angle == 0 || fraction == 1) {
				return b;
			}
			double wa = Math.sin((1 - fraction) * angle) / Math.sin(angle);
			double wb = Math.sin(fraction * angle) / Math.sin(angle);
			double x = wa * p[0] + wb * q[0], y = wa * p[1] + wb * q[1], z = wa * p[2] + wb * q[2];
			return new LatLng(Math.toDegrees(Math.atan2(z, Math.hypot(x, y))), Math.toDegrees(Math.atan2(y, x)));
		}

		static double[] toVector(LatLng point) {
			double lat = Math.toRadians(point.latitude), lng = Math.toRadians(point.longitude);
			return new double[] {Math.cos(lat) * Math.cos(lng), Math.cos(lat) * Math.sin(lng), Math.sin(lat)};
		}
	}
}
