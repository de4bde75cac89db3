/*
 * An animated sprite that turns a touch-down on its area into a clicked event for an attached
 * handler. The handler's boolean answer becomes the touch result that the engine sees. Up, cancel
 * and other actions, and any touch while isTouchable is false, are reported as not handled.
 */
package com.quaralin.gametest01;

import android.util.Log;

import com.quaralin.gametest01.events.SpriteEvent;
import com.quaralin.gametest01.events.SpriteEventConstants;
import com.quaralin.gametest01.events.SpriteEventHandler;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public class TouchSprite extends AnimatedSprite {

	/**
	 * Receives the clicked events. It must be set through setSpriteEventHandler before a down
	 * touch arrives while isTouchable is true, because onAreaTouched calls it with no null check.
	 */
	private SpriteEventHandler mSpriteEventHandler;

	long mDownTimeMilliseconds = 0;
	private float mLastX;
	private float mLastY;
	private static final float SCROLL_MIN_DIST = 10;
	boolean mEnabled = true;

	boolean isValid = true;
	/**
	 * When false, onAreaTouched skips the switch and returns false for every action.
	 */
	boolean isTouchable = true;

	public TouchSprite(float pX, float pY, float pWidth, float pHeight,
			TiledTextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
	}

	public TouchSprite(float pX, float pY, float pWidth, float pHeight,
			TiledTextureRegion pTextureRegion,
			RectangleVertexBuffer pRectangleVertexBuffer) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, pRectangleVertexBuffer);
	}

	public TouchSprite(float pX, float pY,
			TiledTextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
	}

	public TouchSprite(float pX, float pY,
			TiledTextureRegion pTextureRegion,
			RectangleVertexBuffer pRectangleVertexBuffer) {
		super(pX, pY, pTextureRegion, pRectangleVertexBuffer);
	}

	public SpriteEventHandler getSpriteEventHandler() {
		return mSpriteEventHandler;
	}

	public void setSpriteEventHandler(SpriteEventHandler mSpriteEventHandler) {
		this.mSpriteEventHandler = mSpriteEventHandler;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Stays false for any action no case matches, such as a move.
		boolean handled = false;

		if (isTouchable) {
			switch (pSceneTouchEvent.getAction()) {

			case TouchEvent.ACTION_DOWN:
				Log.i("TouchSprite:onAreaTouched()", "ACTION_DOWN");
				// The event carries this sprite as its source and an empty string payload, and the
				// handler's return value is passed back as the touch result.
				handled = mSpriteEventHandler.spriteEvent(new SpriteEvent(this,
						SpriteEventConstants.SPRITE_CLICKED, ""));
				break;
			case TouchEvent.ACTION_UP:
				handled = false;
				break;
			case TouchEvent.ACTION_CANCEL:
				handled = false;
				break;
			}
		}

		return handled;
	}

}
