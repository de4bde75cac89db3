package com.quaralin.gametest01.events;

import com.quaralin.gametest01.TouchSprite;

/**
 * One event of a TouchSprite: the sprite, its code from SpriteEventConstants and its data text.
 */
public class SpriteEvent {
	public final TouchSprite mSprite;
	public final int mSpriteEvent;
	public final String mData;

	public SpriteEvent(TouchSprite pSprite, int pSpriteEvent, String pData) {
		mSprite = pSprite;
		mSpriteEvent = pSpriteEvent;
		mData = pData;
	}
}
