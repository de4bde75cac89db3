/*
 * Integer codes for sprite events, with a check of which codes count as valid.
 */
package com.quaralin.gametest01.events;

public class SpriteEventConstants {
	public static final int SPRITE_CLICKED = 0;
	public static final int SPRITE_DRAGGED = 1;
	public static final int SPRITE_RELEASED = 2;
	public static final int SPRITE_KICKED = 3;

	public SpriteEventConstants() {
	}

	/**
	 * Accepts only codes 0 to 2, so SPRITE_KICKED (3) returns false.
	 */
	public static boolean isValidCode(int code) {
		boolean isValid = false;
		if (code == SPRITE_CLICKED || code == SPRITE_DRAGGED
				|| code == SPRITE_RELEASED) {
			isValid = true;
		}
		return isValid;
	}

}
