// Stand-in for AndEngine's IShape, made for GameTest01.
package org.anddev.andengine.entity.shape;

public interface IShape {
	void clearShapeModifiers();
}
