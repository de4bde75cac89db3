// Stand-in for AndEngine's TiledTextureRegion, made for GameTest01: columns x rows tiles, one current.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TiledTextureRegion extends TextureRegion {
	private final int mColumns;
	private final int mRows;
	private int mCurrentTileIndex;

	public TiledTextureRegion(final Texture pTexture, final int pX, final int pY, final int pWidth, final int pHeight,
			final int pColumns, final int pRows) {
		super(pTexture, pX, pY, pWidth, pHeight);
		mColumns = pColumns;
		mRows = pRows;
	}

	public int getTileWidth() {
		return getWidth() / mColumns;
	}

	public int getTileHeight() {
		return getHeight() / mRows;
	}

	public void nextTile() {
		mCurrentTileIndex = (mCurrentTileIndex + 1) % (mColumns * mRows);
	}

	/**
	 * The clone starts again at tile 0, unlike AndEngine's, which keeps the current tile.
	 */
	@Override
	public TiledTextureRegion clone() {
		return new TiledTextureRegion(mTexture, mX, mY, getWidth(), getHeight(), mColumns, mRows);
	}
}
