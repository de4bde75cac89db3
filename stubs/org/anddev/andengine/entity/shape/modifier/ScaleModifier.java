// Stand-in for AndEngine's ScaleModifier, made for GameTest01.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.Shape;

public class ScaleModifier extends SpanShapeModifier {
	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
		super(pDuration, pFromScale, pToScale);
	}

	@Override
	protected void onSetValue(final Shape pShape, final float pScale) {
		pShape.setScale(pScale);
	}
}
