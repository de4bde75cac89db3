// Stand-in for AndEngine's ChangeableText, made for GameTest01: it keeps its text; nothing is drawn.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Shape {
	private String mText;

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final int pMaxLength) {
		super(pX, pY, 0, 0);
		mText = pText;
	}

	public String getText() {
		return mText;
	}

	public void setText(final String pText) {
		mText = pText;
	}
}
