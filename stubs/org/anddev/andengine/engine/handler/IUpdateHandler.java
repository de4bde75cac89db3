// Stand-in for AndEngine's IUpdateHandler, made for GameTest01.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
