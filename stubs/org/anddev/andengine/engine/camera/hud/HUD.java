// Stand-in for AndEngine's HUD, made for GameTest01: a scene of one layer.
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.Scene;

public class HUD extends Scene {
	public HUD() {
		super(1);
	}
}
