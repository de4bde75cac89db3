// Stand-in for AndEngine's Box2D extension's PhysicsConnectorManager, made for GameTest01.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;

import java.util.ArrayList;

import org.anddev.andengine.entity.shape.Shape;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
	/** The body connected to the shape, or null. */
	public Body findBodyByShape(final Shape pShape) {
		for (final PhysicsConnector physicsConnector : this) {
			if (physicsConnector.mShape == pShape) {
				return physicsConnector.getBody();
			}
		}
		return null;
	}
}
