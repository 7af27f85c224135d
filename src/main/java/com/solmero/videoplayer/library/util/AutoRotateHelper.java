/*
 * Turns accelerometer readings into portrait or landscape requests for one bound Activity.
 * HandlerSensorListener converts each reading to a tilt angle from 0 to 359, or -1 when the device
 * lies too flat, and posts it to handler on the thread that created this object. Handler requests
 * landscape or portrait on activity only when the angle enters the other band, and records the
 * choice in portrait. OrientationListener computes the same angle and, once it agrees with the
 * portrait flag, registers the first listener and unregisters itself. getInstance creates a single
 * instance for the process, and callers wire its public fields directly and must set activity
 * before events arrive.
 */
package com.solmero.videoplayer.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;

public class AutoRotateHelper {

    private static final String LOG_TAG = "b";

    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile AutoRotateHelper instance;
    //声明一个传感器管理对象
    public SensorManager sensorManager;
    // 加速度传感器，可以通过这个传感器拿到当前屏幕的方向
    public Sensor accelerometer;
    //定义传感器监听
    public HandlerSensorListener sensorListener;
    public OrientationListener orientationListener;
    public Activity activity;

    public SensorManager orientationSensorManager;

    private Sensor orientationSensor;

    /**
     * Orientation last requested by handler; it starts as portrait and, because the instance is
     * shared, carries over from one activity to the next.
     */
    private boolean portrait = true;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 888 is the code HandlerSensorListener puts on its messages; messages with any other
            // code are ignored.
            if (msg.what == 888) {
                int arg1 = msg.arg1;
                // Bands: 225 to 315 requests landscape, 315 to 360 and 0 to 45 request portrait,
                // and 45 to 225 does nothing. Bounds are exclusive, so exactly 0, 45, 135, 225,
                // 315 and the flat value -1 change nothing. The portrait flag makes each request
                // fire once per change rather than on every reading.
                if ((arg1 > 45 && arg1 < 135) || (arg1 > 135 && arg1 < 225)) {
                    // angles between 45 and 225 are ignored
                } else if ((arg1 > 225 && arg1 < 315)) {
                    if (portrait) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        portrait = false;
                    }
                } else if ((arg1 > 315 && arg1 < 360) || (arg1 > 0 && arg1 < 45)) {
                    if (!portrait) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        portrait = true;
                    }
                }

            }
        }

    };


    /**
     * Both managers come from the same system service and both sensors are the default
     * accelerometer; the context is only read here, never stored.
     */
    private AutoRotateHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        sensorListener = new HandlerSensorListener(handler);
        orientationSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        orientationSensor = orientationSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        orientationListener = new OrientationListener();
    }

    /**
     * The context matters only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static AutoRotateHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AutoRotateHelper.class) {
                if (instance == null) {
                    instance = new AutoRotateHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 传感器的event，主要这只handler
     */
    public final class HandlerSensorListener implements SensorEventListener {
        private Handler handler;

        public HandlerSensorListener(Handler handler) {
            this.handler = handler;
        }

        @Override
        public final void onSensorChanged(SensorEvent event) {
            // -1 is kept when the angle is not trusted and is still sent; handler treats it as no
            // change.
            int orientation = -1;
            float x = -event.values[0];
            float y = -event.values[1];
            float z = -event.values[2];
            // The angle is accepted only when x² + y² is at least a quarter of z², i.e. gravity
            // lies mostly in the screen plane. Flat on a table, readings of about (0, 0, 9.8) give
            // 0 ≥ 96.04, which is false, so orientation stays -1.
            float magnitude = x * x + y * y;
            // Don't trust the angle if the magnitude is small compared to the y
            // value
            if (magnitude * 4 >= z * z) {
                float oneEightyOverPi = 57.29577957855f;
                // Example: upright, readings of about (0, 9.8, 0) give atan2(9.8, 0) = 90°, so
                // orientation is 90 - 90 = 0. On its side, (9.8, 0, 0) gives atan2(0, -9.8) =
                // 180°, so orientation is -90, which normalizes to 270, the landscape band. Since
                // atan2 spans ±180°, the raw value lies in -90 to 270, so at most one +360 is
                // needed.
                float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
                orientation = 90 - Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }

            // The angle travels as arg1 and is handled on the thread that created the helper.
            if (handler != null) {
                handler.obtainMessage(888, orientation, 0).sendToTarget();
            }

        }

        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {
            // not used
        }

    }

    public final class OrientationListener implements SensorEventListener {

        @Override
        public final void onSensorChanged(SensorEvent event) {
            int orientation = -1;
            float x = -event.values[0];
            float y = -event.values[1];
            float z = -event.values[2];
            float magnitude = x * x + y * y;
            // Don't trust the angle if the magnitude is small compared to the y
            // value
            if (magnitude * 4 >= z * z) {
                float oneEightyOverPi = 57.29577957855f;
                float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
                orientation = 90 - Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }


            // Hands over to sensorListener once the tilt matches the current flag: the landscape
            // band while already landscape, or the portrait band while already portrait. Readings
            // outside both bands, or exactly on a bound, keep this listener registered.
            if (orientation > 225 && orientation < 315) {
                if (!portrait) {
                    sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
                    orientationSensorManager.unregisterListener(orientationListener);
                }
            } else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) {
                if (portrait) {
                    sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
                    orientationSensorManager.unregisterListener(orientationListener);
                }
            }

        }

        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {
            // not used
        }

    }

}
