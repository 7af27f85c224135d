/*
 * Integrates gyroscope angular rates over time into three rotation angles and stores them as text
 * samples in a shared static list, which callers read back as one string. The constructor checks
 * the sensor list once for a gyroscope. start zeroes the angles and registers for events.
 * onSensorChanged adds a sample for each event whose z rate passes ±0.15 and unregisters after 49
 * counted events. getEvents returns the list's string form, and stop clears the list, so getEvents
 * has to be called before stop.
 */
package com.geetest.sdk.Bind;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.geetest.sdk.LogUtil;
import com.geetest.sdk.SensorData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton gyroscope listener. Samples go into the static list samples, which all callers share
 * until stop() clears it.
 */
public class GyroCollector implements SensorEventListener {

    private static final String TAG = "d";
    /**
     * Each entry is the string form of a four-item list, such as "[12, -3, 40, 16]": x, y and z
     * angles in degrees, then the step time in milliseconds.
     */
    private static final List<Object> samples = new ArrayList();
    /**
     * Counts accepted events, including ones whose sample threw, so that onSensorChanged can stop
     * listening once it passes 48.
     */
    private int sampleCount;
    /**
     * Running x, y and z angles in radians, summed from rate times elapsed seconds.
     */
    private final float[] angles = new float[3];
    /**
     * Serves only as a flag: 0 means no event has arrived since start, so the first event just
     * records its timestamp.
     */
    private float lastTime;
    private long lastTimestamp;
    private boolean hasGyroscope = false;
    private SensorManager sensorManager;
    private static GyroCollector instance;

    private GyroCollector(Context context) {
        new StringBuilder("new GT3AroundMsg").append(this.hashCode());
        LogUtil.debug();
        // hasGyroscope records whether the device has a gyroscope, and without one every other
        // method does nothing.
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        List sensors = this.sensorManager.getSensorList(Sensor.TYPE_ALL);

        // The loop does not break, and any gyroscope in the list sets the flag.
        for (int i = 0; i < sensors.size(); ++i) {
            if (((Sensor) sensors.get(i)).getType() == Sensor.TYPE_GYROSCOPE) {
                this.hasGyroscope = true;
            }
        }

    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static GyroCollector getInstance(Context context) {
        if (instance == null) {
            synchronized (SensorData.class) {
                if (instance == null) {
                    instance = new GyroCollector(context);
                }
            }
        }

        return instance;
    }

    public final void start() {
        // Resets the sample count but not samples, so earlier samples stay until stop() runs. Delay
        // 2 is the UI sampling rate.
        this.sampleCount = 0;
        this.lastTime = 0.0F;
        this.angles[0] = this.angles[1] = this.angles[2] = 0.0F;
        if (this.hasGyroscope) {
            Sensor sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            if (sensor != null) {
                this.sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }

        }
    }

    /**
     * With no samples, a "[0, 0, 0, 0]" entry is inserted into the shared list, so this call
     * returns "[[0, 0, 0, 0]]" and later calls return that entry plus any newer samples.
     */
    public final String getEvents() {
        if (!this.hasGyroscope) {
            return null;
        } else if (samples.size() == 0) {
            List angle = new ArrayList();
            angle.clear();
            angle.add(0);
            angle.add(0);
            angle.add(0);
            angle.add(0);
            samples.add(0, angle.toString());
            return samples.toString();
        } else {
            return samples.toString();
        }
    }

    /**
     * The list is cleared even on devices without a gyroscope.
     */
    public final void stop() {
        samples.clear();
        if (this.hasGyroscope) {
            new StringBuilder("endSensor GT3AroundMsg").append(this.hashCode());
            LogUtil.debug();
            this.sensorManager.unregisterListener(this);
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            if (this.lastTime != 0.0F) {
                if ((double) event.values[2] > 0.15D || (double) event.values[2] < -0.15D) {
                    try {
                        // Timestamps are in nanoseconds: a gap of 20,000,000 ns gives dT = 0.02 s,
                        // and a z rate of 0.5 adds 0.01 rad to angles[2].
                        float dT = (float) (event.timestamp - this.lastTimestamp) * 1.0E-9F;
                        this.angles[0] += event.values[0] * dT;
                        this.angles[1] += event.values[1] * dT;
                        this.angles[2] += event.values[2] * dT;
                        // Continuing the example, 0.01 rad becomes about 0.573 degrees, which
                        // rounds half up to 1.
                        float angleX = (float) Math.toDegrees((double) this.angles[0]);
                        float angleY = (float) Math.toDegrees((double) this.angles[1]);
                        float angleZ = (float) Math.toDegrees((double) this.angles[2]);
                        List sample = new ArrayList();
                        sample.clear();
                        // Scale 0 rounds half up to whole degrees. The fourth value is dT in
                        // milliseconds.
                        sample.add((new BigDecimal((double) angleX)).setScale(0, BigDecimal.ROUND_HALF_UP));
                        sample.add((new BigDecimal((double) angleY)).setScale(0, BigDecimal.ROUND_HALF_UP));
                        sample.add((new BigDecimal((double) angleZ)).setScale(0, BigDecimal.ROUND_HALF_UP));
                        // dT of 0.02 s is stored as 20.
                        sample.add((new BigDecimal(dT * 1000.0F)).setScale(0, BigDecimal.ROUND_HALF_UP));
                        samples.add(sample.toString());
                        ++this.sampleCount;
                    } catch (Exception ex) {
                        // A failed sample still counts toward the 48 limit.
                        ++this.sampleCount;
                    }
                }

                // enough samples collected
                if (this.sampleCount > 48 && this.hasGyroscope) {
                    this.sensorManager.unregisterListener(this);
                }
            }

            this.lastTime = (float) event.timestamp;
            this.lastTimestamp = event.timestamp;
        }
    }

}
