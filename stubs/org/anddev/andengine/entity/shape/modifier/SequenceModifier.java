// Stand-in for AndEngine's SequenceModifier, made for GameTest01: its modifiers one after another.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.Shape;

public class SequenceModifier implements IShapeModifier {
	private final IShapeModifier[] mShapeModifiers;
	private int mCurrent;
	private IShapeModifierListener mShapeModifierListener;

	public SequenceModifier(final IShapeModifier... pShapeModifiers) {
		mShapeModifiers = pShapeModifiers;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final Shape pShape) {
		if (!isFinished()) {
			mShapeModifiers[mCurrent].onUpdate(pSecondsElapsed, pShape);
			if (mShapeModifiers[mCurrent].isFinished() && ++mCurrent == mShapeModifiers.length
					&& mShapeModifierListener != null) {
				mShapeModifierListener.onModifierFinished(this, pShape);
			}
		}
	}

	@Override
	public boolean isFinished() {
		return mCurrent == mShapeModifiers.length;
	}

	@Override
	public void setShapeModifierListener(final IShapeModifierListener pShapeModifierListener) {
		mShapeModifierListener = pShapeModifierListener;
	}

	@Override
	public SequenceModifier clone() {
		final IShapeModifier[] copies = new IShapeModifier[mShapeModifiers.length];
		for (int i = 0; i < copies.length; i++) {
			copies[i] = mShapeModifiers[i].clone();
		}
		final SequenceModifier copy = new SequenceModifier(copies);
		copy.setShapeModifierListener(mShapeModifierListener);
		return copy;
	}
}
