// Stand-in for AndEngine's TouchEvent, made for GameTest01: camera and screen coordinates are one here.
package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
	public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;

	private final MotionEvent mMotionEvent;

	/**
	 * Each touch makes a new event here; AndEngine's TouchEvent comes from a pool through obtain
	 * and recycle.
	 */
	public TouchEvent(final MotionEvent pMotionEvent) {
		mMotionEvent = pMotionEvent;
	}

	public int getAction() {
		return mMotionEvent.getActionMasked();
	}

	public float getX() {
		return mMotionEvent.getX();
	}

	public float getY() {
		return mMotionEvent.getY();
	}

	public MotionEvent getMotionEvent() {
		return mMotionEvent;
	}
}
