// Stand-in for AndEngine's IAccelerometerListener, made for GameTest01.
package org.anddev.andengine.sensor.accelerometer;

public interface IAccelerometerListener {
	void onAccelerometerChanged(AccelerometerData pAccelerometerData);
}
