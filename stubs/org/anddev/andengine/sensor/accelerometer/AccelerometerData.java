// Stand-in for AndEngine's AccelerometerData, made for GameTest01: one reading of the sensor.
package org.anddev.andengine.sensor.accelerometer;

public class AccelerometerData {
	private final float[] mValues;

	public AccelerometerData(final float[] pValues) {
		mValues = pValues.clone();
	}

	public float getX() {
		return mValues[0];
	}

	public float getY() {
		return mValues[1];
	}
}
