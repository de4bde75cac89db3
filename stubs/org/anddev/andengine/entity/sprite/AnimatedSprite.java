// Stand-in for AndEngine's AnimatedSprite, made for GameTest01: steps through its region's tiles.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public class AnimatedSprite extends BaseSprite {
	private float mFrameSeconds;
	private float mFrameElapsed;

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight,
			final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
	}

	/**
	 * The vertex buffer is ignored here; AndEngine's AnimatedSprite draws through it.
	 */
	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight,
			final TiledTextureRegion pTiledTextureRegion, final RectangleVertexBuffer pRectangleVertexBuffer) {
		this(pX, pY, pWidth, pHeight, pTiledTextureRegion);
	}

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		this(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	/**
	 * This overload also drops its vertex buffer argument.
	 */
	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion,
			final RectangleVertexBuffer pRectangleVertexBuffer) {
		this(pX, pY, pTiledTextureRegion);
	}

	public void animate(final long pFrameDurationMillis) {
		mFrameSeconds = pFrameDurationMillis / 1000f;
		mFrameElapsed = 0;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (mFrameSeconds > 0) {
			for (mFrameElapsed += pSecondsElapsed; mFrameElapsed >= mFrameSeconds; mFrameElapsed -= mFrameSeconds) {
				((TiledTextureRegion) mTextureRegion).nextTile();
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
