// Part of the Google Maps stand-in (see SupportMapFragment.java): the plain view the map fragment
// shows. Positions are laid out around the camera target at 256 dp per 360 degrees times 2^zoom.
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
class MapCanvas extends View {
    final List<Marker> markers = new ArrayList<>();
    LatLng target = new LatLng(0, 0);
    float zoom = 2f;
    GoogleMap.OnMapClickListener clickListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    MapCanvas(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(229, 227, 223));
        setClickable(true);
    }

    private double pixelsPerDegree() {
        // Degrees map linearly on both axes here, unlike the real map's Mercator projection, which
        // stretches latitude away from the equator.
        return 256 * getResources().getDisplayMetrics().density * Math.pow(2, zoom) / 360.0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double scale = pixelsPerDegree();
        float textSize = 14 * getResources().getDisplayMetrics().scaledDensity;
        for (Marker marker : markers) {
            LatLng at = marker.getPosition();
            float x = (float) (getWidth() / 2.0 + (at.longitude - target.longitude) * scale);
            float y = (float) (getHeight() / 2.0 - (at.latitude - target.latitude) * scale);
            if (marker.icon != null) {
                canvas.drawBitmap(marker.icon, x - marker.icon.getWidth() / 2f, y - marker.icon.getHeight(), paint);
            } else {
                paint.setColor(Color.rgb(234, 67, 53));
                canvas.drawCircle(x, y, textSize / 2, paint);
                if (marker.getTitle() != null) {
                    paint.setColor(Color.BLACK);
                    paint.setTextSize(textSize);
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(marker.getTitle(), x, y - textSize, paint);
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null) {
            double scale = pixelsPerDegree();
            double latitude = target.latitude - (event.getY() - getHeight() / 2.0) / scale;
            double longitude = target.longitude + (event.getX() - getWidth() / 2.0) / scale;
            // Longitude is not wrapped here, so a tap can yield values past ±180.
            clickListener.onMapClick(new LatLng(Math.max(-90, Math.min(90, latitude)), longitude));
        }
        return super.onTouchEvent(event);
    }
}
