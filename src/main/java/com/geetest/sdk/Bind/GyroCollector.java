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
 * Singleton gyroscope listener. Samples go into the static list b, which all callers share until
 * c() clears it.
 */
public class GyroCollector implements SensorEventListener {

    private static final String a = "d";
    private static final List<Object> b = new ArrayList();
    private int h;
    private final float[] e = new float[3];
    private float d;
    private long i;
    private boolean f = false;
    private SensorManager c;
    private static GyroCollector g;

    private GyroCollector(Context context) {
        new StringBuilder("new GT3AroundMsg").append(this.hashCode());
        LogUtil.debug();
        // Type -1 lists all sensors, and type 4 is the gyroscope. f records whether one exists,
        // and without one every other method does nothing.
        this.c = (SensorManager) context.getSystemService("sensor");
        List sensors = this.c.getSensorList(-1);

        for (int i = 0; i < sensors.size(); ++i) {
            if (((Sensor) sensors.get(i)).getType() == 4) {
                this.f = true;
            }
        }

    }

    /**
     * Created from the first context passed, and later contexts are ignored.
     */
    public static GyroCollector a(Context context) {
        if (g == null) {
            synchronized (SensorData.class) {
                if (g == null) {
                    g = new GyroCollector(context);
                }
            }
        }

        return g;
    }

    public final void a() {
        // Resets the sample count but not b, so earlier samples stay until c() runs. Delay 2 is
        // the UI sampling rate.
        this.h = 0;
        this.d = 0.0F;
        this.e[0] = this.e[1] = this.e[2] = 0.0F;
        if (this.f) {
            Sensor sensor = this.c.getDefaultSensor(4);
            if (sensor != null) {
                this.c.registerListener(this, sensor, 2);
            }

        }
    }

    /**
     * Returns null without a gyroscope. With no samples it stores and returns a single all-zero
     * entry, "[[0, 0, 0, 0]]".
     */
    public final String b() {
        if (!this.f) {
            return null;
        } else if (b.size() == 0) {
            List angle = new ArrayList();
            angle.clear();
            angle.add(0);
            angle.add(0);
            angle.add(0);
            angle.add(0);
            b.add(0, angle.toString());
            return b.toString();
        } else {
            return b.toString();
        }
    }

    public final void c() {
        b.clear();
        if (this.f) {
            new StringBuilder("endSensor GT3AroundMsg").append(this.hashCode());
            LogUtil.debug();
            this.c.unregisterListener(this);
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == 4) {
            // The first event only records its timestamp, because dT needs a previous one.
            if (this.d != 0.0F) {
                // Only a z rotation rate beyond ±0.15 rad/s adds to the angles and records a
                // sample.
                if ((double) event.values[2] > 0.15D || (double) event.values[2] < -0.15D) {
                    try {
                        // Nanoseconds to seconds, so events 20,000,000 ns apart give dT 0.02.
                        float dT = (float) (event.timestamp - this.i) * 1.0E-9F;
                        this.e[0] += event.values[0] * dT;
                        this.e[1] += event.values[1] * dT;
                        this.e[2] += event.values[2] * dT;
                        float angleX = (float) Math.toDegrees((double) this.e[0]);
                        float angleY = (float) Math.toDegrees((double) this.e[1]);
                        float angleZ = (float) Math.toDegrees((double) this.e[2]);
                        List sample = new ArrayList();
                        sample.clear();
                        // Scale 0 with mode 4 rounds half up to whole degrees. The fourth value is
                        // dT in milliseconds.
                        sample.add((new BigDecimal((double) angleX)).setScale(0, 4));
                        sample.add((new BigDecimal((double) angleY)).setScale(0, 4));
                        sample.add((new BigDecimal((double) angleZ)).setScale(0, 4));
                        sample.add((new BigDecimal(dT * 1000.0F)).setScale(0, 4));
                        b.add(sample.toString());
                        ++this.h;
                    } catch (Exception ex) {
                        ++this.h;
                    }
                }

                // enough samples collected
                if (this.h > 48 && this.f) {
                    this.c.unregisterListener(this);
                }
            }

            this.d = (float) event.timestamp;
            this.i = event.timestamp;
        }
    }

}
