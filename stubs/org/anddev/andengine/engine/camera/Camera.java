// Stand-in for AndEngine's Camera, made for GameTest01: it only carries the HUD, as nothing is drawn.
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;

public class Camera {
	private HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
	}

	public HUD getHUD() {
		return mHUD;
	}

	public void setHUD(final HUD pHUD) {
		mHUD = pHUD;
	}
}
