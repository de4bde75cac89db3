// Stand-in for AndEngine's Texture, made for GameTest01: there is no GL to upload to.
package org.anddev.andengine.opengl.texture;

public class Texture {
	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}
}
