// Part of the stand-in for AndEngine's shape modifiers, made for GameTest01: one value of a shape over a time.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.Shape;

abstract class SpanShapeModifier implements IShapeModifier, Cloneable {
	private final float mDuration;
	private final float mFrom;
	private final float mTo;
	private float mElapsed;
	private IShapeModifierListener mShapeModifierListener;

	SpanShapeModifier(final float pDuration, final float pFrom, final float pTo) {
		mDuration = pDuration;
		mFrom = pFrom;
		mTo = pTo;
	}

	protected abstract void onSetValue(Shape pShape, float pValue);

	@Override
	public void onUpdate(final float pSecondsElapsed, final Shape pShape) {
		if (!isFinished()) {
			mElapsed = Math.min(mDuration, mElapsed + pSecondsElapsed);
			onSetValue(pShape, mFrom + (mTo - mFrom) * mElapsed / mDuration);
			if (isFinished() && mShapeModifierListener != null) {
				mShapeModifierListener.onModifierFinished(this, pShape);
			}
		}
	}

	@Override
	public boolean isFinished() {
		return mElapsed >= mDuration;
	}

	@Override
	public void setShapeModifierListener(final IShapeModifierListener pShapeModifierListener) {
		mShapeModifierListener = pShapeModifierListener;
	}

	@Override
	public SpanShapeModifier clone() {
		try {
			final SpanShapeModifier copy = (SpanShapeModifier) super.clone();
			copy.mElapsed = 0;
			return copy;
		} catch (final CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
