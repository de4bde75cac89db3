// Stand-in for AndEngine's Shape, made for GameTest01: position, size, scale, rotation, colour and modifiers; it draws nothing.
package org.anddev.andengine.entity.shape;

import java.util.ArrayList;

import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class Shape implements IShape {
	private float mX;
	private float mY;
	private final float mWidth;
	private final float mHeight;
	private float mScale = 1;
	private float mRotation;
	private final float[] mColor = {1, 1, 1, 1};
	private boolean mVisible = true;
	private boolean mUpdatePhysics;
	private final ArrayList<IShapeModifier> mShapeModifiers = new ArrayList<>();

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public float getWidthScaled() {
		return mWidth * mScale;
	}

	public float getHeightScaled() {
		return mHeight * mScale;
	}

	public float getAlpha() {
		return mColor[3];
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public void setScale(final float pScale) {
		mScale = pScale;
	}

	public void setRotation(final float pRotation) {
		mRotation = pRotation;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		mColor[0] = pRed;
		mColor[1] = pGreen;
		mColor[2] = pBlue;
		mColor[3] = pAlpha;
	}

	public void setAlpha(final float pAlpha) {
		mColor[3] = pAlpha;
	}

	public void setVisible(final boolean pVisible) {
		mVisible = pVisible;
	}

	public void setUpdatePhysics(final boolean pUpdatePhysics) {
		mUpdatePhysics = pUpdatePhysics;
	}

	public void addShapeModifier(final IShapeModifier pShapeModifier) {
		mShapeModifiers.add(pShapeModifier);
	}

	@Override
	public void clearShapeModifiers() {
		mShapeModifiers.clear();
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	public void onUpdate(final float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * Only modifiers run here. The update-physics flag is stored but no velocity or acceleration
	 * is applied, unlike AndEngine's Shape.
	 */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IShapeModifier shapeModifier : new ArrayList<>(mShapeModifiers)) {
			shapeModifier.onUpdate(pSecondsElapsed, this);
			if (shapeModifier.isFinished()) {
				mShapeModifiers.remove(shapeModifier);
			}
		}
	}
}
