package com.au.solvevex.helpers.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * A map fragment whose view tells its touch listener when a finger goes down and when it lifts.
 */
public class TouchableMapFragment extends SupportMapFragment {

	public interface TouchListener {
		// down is false when the finger lifts or the touch is cancelled
		void onTouch(boolean down);
	}

	TouchListener touchListener;

	public void setTouchListener(TouchListener listener) {
		touchListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Returns false so the map still gets the touch, e.g. its long press.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getActionMasked();
				if (touchListener != null) {
					if (action == MotionEvent.ACTION_DOWN) {
						touchListener.onTouch(true);
					} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
						touchListener.onTouch(false);
					}
				}
				return false;
			}
		});
		return view;
	}
}
