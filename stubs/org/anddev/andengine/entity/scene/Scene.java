// Stand-in for AndEngine's Scene, made for GameTest01: layers of shapes, update handlers and touch areas.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene {
	private final Layer[] mLayers;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
	private final ArrayList<Shape> mTouchAreas = new ArrayList<>();
	private SpriteBackground mBackground;
	private IOnSceneTouchListener mOnSceneTouchListener;

	public Scene(final int pLayerCount) {
		mLayers = new Layer[pLayerCount];
		for (int i = 0; i < pLayerCount; i++) {
			mLayers[i] = new Layer();
		}
	}

	public Layer getLayer(final int pIndex) {
		return mLayers[pIndex];
	}

	public Layer getBottomLayer() {
		return mLayers[0];
	}

	public Layer getTopLayer() {
		return mLayers[mLayers.length - 1];
	}

	/**
	 * The background is stored but never drawn or updated, unlike in AndEngine's Scene.
	 */
	public void setBackground(final SpriteBackground pBackground) {
		mBackground = pBackground;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void registerTouchArea(final Shape pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public void unregisterTouchArea(final Shape pTouchArea) {
		mTouchAreas.remove(pTouchArea);
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pListener) {
		mOnSceneTouchListener = pListener;
	}

	public void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler updateHandler : new ArrayList<>(mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		for (final Layer layer : mLayers) {
			for (final Shape entity : new ArrayList<>(layer)) {
				entity.onUpdate(pSecondsElapsed);
			}
		}
	}

	/** The touch areas under the point get it first; if none takes it, the listener does. */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		for (final Shape area : new ArrayList<>(mTouchAreas)) {
			final float localX = x - area.getX();
			final float localY = y - area.getY();
			// The hit test is an unrotated box from the top-left corner with the scaled size;
			// AndEngine tests the shape's transformed outline.
			if (localX >= 0 && localX < area.getWidthScaled() && localY >= 0 && localY < area.getHeightScaled()
					&& area.onAreaTouched(pSceneTouchEvent, localX, localY)) {
				return true;
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	public static class Layer extends ArrayList<Shape> {
		public void addEntity(final Shape pEntity) {
			add(pEntity);
		}

		public void removeEntity(final Shape pEntity) {
			remove(pEntity);
		}
	}

	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}
}
