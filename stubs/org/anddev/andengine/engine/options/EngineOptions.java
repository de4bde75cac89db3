// Stand-in for AndEngine's EngineOptions, made for GameTest01.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {
	private final boolean mFullscreen;

	/**
	 * Drops orientation, policy and camera; AndEngine's EngineOptions keeps them.
	 */
	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
			final FillResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		mFullscreen = pFullscreen;
	}

	public boolean isFullscreen() {
		return mFullscreen;
	}

	public enum ScreenOrientation {
		LANDSCAPE, PORTRAIT
	}
}
