/*
 * Draws the map's polylines, in z-index order, and its markers as red dots with titles on a flat
 * projection around the camera, where the real MapView draws map tiles.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Play services MapView (the maps SDK is not served here): a plain view that
 * draws its map's polylines and markers on a flat projection around the camera, without tiles.
 */
public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, GoogleMapOptions options) {
        super(context);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xEC, 0xEF, 0xF1));
        if (options != null && options.camera != null) {
            map.camera = CameraUpdateFactory.newLatLngZoom(options.camera.target, options.camera.zoom);
        }
    }

    /**
     * This and the other lifecycle methods are empty here, whereas the real MapView needs them
     * forwarded from its host to work.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** Hands the map over on the main thread, after the caller returns, as the real view does. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CameraUpdate camera = map.camera;
        if (camera == null || getWidth() == 0) {
            return;
        }
        double centerLat, centerLng, scale;
        if (camera.bounds != null) {
            centerLat = (camera.bounds.southwest.latitude + camera.bounds.northeast.latitude) / 2;
            centerLng = (camera.bounds.southwest.longitude + camera.bounds.northeast.longitude) / 2;
            double span = Math.max(camera.bounds.northeast.latitude - camera.bounds.southwest.latitude,
                    camera.bounds.northeast.longitude - camera.bounds.southwest.longitude);
            int size = Math.max(1, Math.min(getWidth(), getHeight() - map.paddingTop) - 2 * camera.padding);
            scale = span > 0 ? size / span : 256 * Math.pow(2, 15) / 360;
        } else {
            centerLat = camera.target.latitude;
            centerLng = camera.target.longitude;
            scale = 256 * Math.pow(2, camera.zoom) / 360;
        }
        float cx = getWidth() / 2f, cy = map.paddingTop + (getHeight() - map.paddingTop) / 2f;
        paint.setStyle(Paint.Style.STROKE);
        List<Polyline> lines = new ArrayList<>(map.polylines);
        Collections.sort(lines, (a, b) -> Float.compare(a.zIndex, b.zIndex));
        for (Polyline line : lines) {
            paint.setColor(line.color);
            paint.setStrokeWidth(line.width);
            LatLng last = null;
            for (LatLng p : line.points) {
                if (last != null) {
                    canvas.drawLine(cx + (float) ((last.longitude - centerLng) * scale), cy - (float) ((last.latitude - centerLat) * scale),
                            cx + (float) ((p.longitude - centerLng) * scale), cy - (float) ((p.latitude - centerLat) * scale), paint);
                }
                last = p;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(24);
        for (Marker marker : map.markers) {
            float x = cx + (float) ((marker.getPosition().longitude - centerLng) * scale);
            float y = cy - (float) ((marker.getPosition().latitude - centerLat) * scale);
            paint.setColor(Color.RED);
            canvas.drawCircle(x, y, 12, paint);
            if (marker.getTitle() != null) {
                paint.setColor(Color.BLACK);
                canvas.drawText(marker.getTitle(), x + 14, y, paint);
            }
        }
    }
}
