/*
 * Shows the device heading as a compass point and whole degrees, taken from the rotation-vector
 * sensor. onCreateView looks up the sensor manager, onResume registers this fragment for rotation
 * events and onPause unregisters it, so readings arrive only while resumed. Each event is turned
 * into an azimuth in degrees and handed to showHeading, which normalises and formats it.
 */
package com.sydanor.cardashdroid.widgets;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydanor.cardashdroid.BaseFragment;
import com.sydanor.cardashdroid.R;

/**
 * Dashboard widget: the heading from the rotation sensor, as a compass point and degrees.
 */
public class CompassFragment extends BaseFragment implements SensorEventListener {
    /**
     * Eight points, 45 degrees apart, starting at north and going clockwise; showHeading indexes
     * this array by degrees / 45.
     */
    private static final String[] POINTS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    private TextView heading;
    private SensorManager sensorManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_compass, container, false);
        heading = (TextView) view.findViewById(R.id.compass_heading);
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On a device without this sensor nothing is registered and the heading keeps the text
        // from the layout.
        Sensor rotation = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (rotation != null) {
            sensorManager.registerListener(this, rotation, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onPause() {
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Fresh arrays for every event: a 3x3 rotation matrix and the azimuth, pitch and roll.
        float[] matrix = new float[9];
        float[] orientation = new float[3];
        SensorManager.getRotationMatrixFromVector(matrix, event.values);
        SensorManager.getOrientation(matrix, orientation);
        // orientation[0] is the azimuth in radians from -π to π, so the degrees passed on run from
        // -180 to 180.
        showHeading(Math.toDegrees(orientation[0]));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Shows an azimuth in degrees, for example 100 as "E 100°". */
    void showHeading(double azimuth) {
        // Adding 360 before the modulo turns negative azimuths positive, for example -90 becomes
        // 270; the outer % 360 handles rounding up to 360, as -0.3 gives 359.7, rounds to 360 and
        // becomes 0.
        int degrees = (int) Math.round((azimuth + 360) % 360) % 360;
        // Rounding to the nearest point splits at the half-way angles, for example 22° gives 0.49,
        // rounding to N, and 23° gives 0.51, rounding to NE; 350° gives 7.78, rounds to 8 and % 8
        // wraps it back to N.
        heading.setText(getString(R.string.compass_heading, POINTS[(int) Math.round(degrees / 45.0) % 8], degrees));
    }
}
