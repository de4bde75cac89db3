package com.quaralin.gametest01.events;

public interface SpriteEventHandler {
	/** Returns whether the event was handled. */
	boolean spriteEvent(SpriteEvent event);
}
