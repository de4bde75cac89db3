// Stand-in for AndEngine's IShapeModifier, made for GameTest01.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.Shape;

public interface IShapeModifier {
	void onUpdate(float pSecondsElapsed, Shape pShape);

	boolean isFinished();

	void setShapeModifierListener(IShapeModifierListener pShapeModifierListener);

	/** A fresh copy, not yet started, with the same listener. */
	IShapeModifier clone();

	interface IShapeModifierListener {
		void onModifierFinished(IShapeModifier pShapeModifier, IShape pShape);
	}
}
