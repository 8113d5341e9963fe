/*
 * Turns two-finger touch events into per-move rotation steps. onTouchEvent records pointer indices
 * and last positions on down events. On each move it computes the signed change, in degrees, of
 * the angle of the line joining the two pointers, stores it for getAngle and calls the listener.
 * The first move after any down only seeds positions and reports 0, and lifting a pointer stops
 * reporting until a new second pointer arrives.
 */
package com.obdatro.photocollage.b;

import android.view.MotionEvent;

public class RotationGestureDetector {
	private float angle;
	private boolean isNewGesture;
	private RotationListener listener;

	private int firstPointerIndex;
	private int secondPointerIndex;

	private float firstX, secondX;
	private float firstY, secondY;

	public RotationGestureDetector(RotationListener listener) {
		this.listener = listener;

		firstPointerIndex = -1;
		secondPointerIndex = -1;

	}

	// Stores the normalized difference between the two angles in the current angle
	private float angleDelta(float angle1, float angle2) {
		// Maps the difference into [−180, 180] so that crossing ±180 reads as a small turn: going
		// from 170 to −170 gives −340, then +360 = 20.
		float diff = ((angle2 % 360) - (angle1 % 360));
		if (diff < -180f) diff += 360f;
		else if (diff > 180f) diff -= 360f;
		angle = diff;
		return angle;
	}

	private float calculateAngle(float fx, float fy, float sx, float sy, float nfx, float nfy, float nsx, float nsy) {
		// Direction of the vector from the s point to the f point, taken before and after the
		// move.
		final float angle1 = (float) Math.toDegrees((float) Math.atan2(fy - sy, fx - sx));
		final float angle2 = (float) Math.toDegrees((float) Math.atan2(nfy - nsy, nfx - nsx));

		return angleDelta(angle1, angle2);
	}

	public float getAngle() {
		return this.angle;
	}

	public static class NoOpRotationListener implements RotationListener {

		@Override
		public boolean onRotation(RotationGestureDetector detector) {
			return false;
		}
	}

	public interface RotationListener {
		/**
		 * @param detector The detection from which you can get the angle change
		 * @return boolean
		 */
		boolean onRotation(RotationGestureDetector detector);
	}

	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getActionMasked();

		switch (action) {
			case MotionEvent.ACTION_DOWN:

				firstX = event.getX();
				firstY = event.getY();

				firstPointerIndex = event.findPointerIndex(event.getPointerId(0));

				angle = 0;
				isNewGesture = true;
				break;

			case MotionEvent.ACTION_POINTER_DOWN:


				secondX = event.getX();
				secondY = event.getY();

				int pointerId = event.getPointerId(event.getActionIndex());
				secondPointerIndex = event.findPointerIndex(pointerId);


				angle = 0;
				isNewGesture = true;
				break;

			case MotionEvent.ACTION_MOVE:

				// Skips moves until both pointers are known, and guards against a stale index
				// beyond the current pointer count.
				if (firstPointerIndex == -1 || secondPointerIndex == -1 || event.getPointerCount() <= secondPointerIndex)
					return true;

				final float nfx = event.getX(firstPointerIndex);
				final float nfy = event.getY(firstPointerIndex);
				final float nsx = event.getX(secondPointerIndex);
				final float nsy = event.getY(secondPointerIndex);
				// The first move after a down does not use the stored starting positions; it only
				// records fresh ones, so the reported angle is 0.
				if (!isNewGesture) {
					calculateAngle(secondX, secondY, firstX, firstY, nsx, nsy, nfx, nfy);
				} else {
					angle = 0f;
					isNewGesture = false;
				}

				if (listener != null) {
					listener.onRotation(this);
				}

				firstX = nfx;
				firstY = nfy;
				secondX = nsx;
				secondY = nsy;

				break;
			case MotionEvent.ACTION_POINTER_UP:
				secondPointerIndex = -1;
				break;
			case MotionEvent.ACTION_UP:
				firstPointerIndex = -1;
				break;

		}

		return true;
	}
}
