// Stand-in for AndEngine's SpriteBackground, made for GameTest01: a colour and a sprite behind the scene.
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.Sprite;

public class SpriteBackground {
	public SpriteBackground(final float pRed, final float pGreen, final float pBlue, final Sprite pSprite) {
	}
}
