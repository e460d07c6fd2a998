/*
 * Turns rotation-vector sensor events into a rotation matrix and then into an azimuth, pitch and
 * roll array in radians, which callers read from the orientation field. getInstance creates one
 * shared instance on first use, and its constructor reads the sensor manager through
 * ActivityHolder, so an activity must be held by then.
 */
package app.celltower;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.base.ActivityHolder;

    public final class OrientationSensor implements SensorEventListener {
        public final SensorManager sensorManager;
        public final Sensor rotationSensor;
        public final float[] rotationMatrix;
        public float[] orientation;
        public boolean registered;
        public static OrientationSensor instance;
        public static int sensorDelay = SensorManager.SENSOR_DELAY_UI;

        // Constructor.
        public OrientationSensor() {
        	// Sixteen elements, so getRotationMatrixFromVector fills a 4x4 matrix, a size
        	// getOrientation also accepts.
        	this.rotationMatrix = new float[16];
        	this.orientation = new float[3];
            // Get an instance of the SensorManager
            this.sensorManager = (SensorManager) ActivityHolder.getActivity().getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
            // Null on devices without a rotation-vector sensor.
            this.rotationSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        }
        
        public static OrientationSensor getInstance() {
            if (OrientationSensor.instance == null) {
            	OrientationSensor.instance = new OrientationSensor();
            }
            return OrientationSensor.instance;
        }
 
        @Override
        public final void onSensorChanged(SensorEvent event) {
            // Events from any other sensor type are ignored.
            if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
                SensorManager.getRotationMatrixFromVector(this.rotationMatrix, event.values);
                // A fresh array each time, as the framework reuses event.values for later events.
                this.orientation = SensorManager.getOrientation(this.rotationMatrix, new float[3]);
            }
        }
 
        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
        
    }
