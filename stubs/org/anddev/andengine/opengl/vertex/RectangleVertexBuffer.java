// Stand-in for AndEngine's RectangleVertexBuffer, made for GameTest01: only a type here.
package org.anddev.andengine.opengl.vertex;

public class RectangleVertexBuffer {
}
