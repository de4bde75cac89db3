// Stand-in for AndEngine's FadeOutModifier, made for GameTest01: alpha from 1 to 0.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.Shape;

public class FadeOutModifier extends SpanShapeModifier {
	public FadeOutModifier(final float pDuration) {
		super(pDuration, 1, 0);
	}

	@Override
	protected void onSetValue(final Shape pShape, final float pAlpha) {
		pShape.setAlpha(pAlpha);
	}
}
