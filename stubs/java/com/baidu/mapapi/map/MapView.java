// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapView; own code, not the SDK.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A plain map view: no tiles are rendered. It draws a grid that moves with the map, the "my
 * location" dot and every marker at its place (Web Mercator projection of the map status), shows
 * the info window as a live child view, pans with a finger drag, and turns a tap into a marker click
 * (topmost marker under the finger) or a map click.
 */
public class MapView extends FrameLayout {

    private static final double EARTH_CIRCUMFERENCE = 40075016.686;

    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private final float density;
    private InfoWindow infoWindow;
    private float downX;
    private float downY;
    private boolean dragging;
    private double dragStartX;
    private double dragStartY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in draws no zoom buttons, shown or not. */
    public void showZoomControls(boolean show) {
    }

    /** Nothing to resume: the stand-in renders nothing in the background. */
    public void onResume() {
    }

    /** Nothing to pause. */
    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    void onMapChanged() {
        invalidate();
        requestLayout();
    }

    void setInfoWindow(InfoWindow window) {
        if (infoWindow != null) {
            removeView(infoWindow.view);
        }
        infoWindow = window;
        if (window != null) {
            if (window.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) window.view.getParent()).removeView(window.view);
            }
            addView(window.view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    // --- projection: x and y run from 0 to 1 over the whole world ---

    private static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static LatLng fromWorld(double x, double y) {
        double longitude = x * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, longitude);
    }

    /** Width of the whole world in pixels at the current zoom. */
    private double worldSize() {
        return 256.0 * density * Math.pow(2, map.getMapStatus().zoom);
    }

    private PointF toScreen(LatLng point) {
        LatLng centre = map.getMapStatus().target;
        double size = worldSize();
        float x = (float) ((worldX(point.longitude) - worldX(centre.longitude)) * size + getWidth() / 2f);
        float y = (float) ((worldY(point.latitude) - worldY(centre.latitude)) * size + getHeight() / 2f);
        return new PointF(x, y);
    }

    private LatLng fromScreen(float x, float y) {
        LatLng centre = map.getMapStatus().target;
        double size = worldSize();
        return fromWorld(worldX(centre.longitude) + (x - getWidth() / 2f) / size,
                worldY(centre.latitude) + (y - getHeight() / 2f) / size);
    }

    // --- drawing ---

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paints a flat background and a grid that moves with the map, where the SDK renders map
        // tiles, so no streets, labels or terrain appear.
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        drawGrid(canvas);
        drawMyLocation(canvas);
        for (Marker marker : markersBottomUp()) {
            Bitmap bitmap = marker.icon.getBitmap();
            PointF p = toScreen(marker.position);
            canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight(), paint);
        }
    }

    private void drawGrid(Canvas canvas) {
        float step = 64 * density;
        LatLng centre = map.getMapStatus().target;
        double size = worldSize();
        float offsetX = (float) ((getWidth() / 2f - worldX(centre.longitude) * size) % step);
        float offsetY = (float) ((getHeight() / 2f - worldY(centre.latitude) * size) % step);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(Color.rgb(0xDD, 0xD8, 0xCC));
        for (float x = offsetX; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (float y = offsetY; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        paint.setStyle(Paint.Style.FILL);
    }

    private void drawMyLocation(Canvas canvas) {
        MyLocationData data = map.getShownLocation();
        if (data == null) {
            return;
        }
        PointF p = toScreen(new LatLng(data.latitude, data.longitude));
        double metresPerPixel = EARTH_CIRCUMFERENCE * Math.cos(Math.toRadians(data.latitude)) / worldSize();
        float accuracy = (float) Math.min(data.accuracy / metresPerPixel, Math.max(getWidth(), getHeight()));
        paint.setColor(Color.argb(0x40, 0x2B, 0x7B, 0xF3));
        canvas.drawCircle(p.x, p.y, accuracy, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(p.x, p.y, 8 * density, paint);
        paint.setColor(Color.rgb(0x2B, 0x7B, 0xF3));
        canvas.drawCircle(p.x, p.y, 6 * density, paint);
    }

    /** Markers in drawing order: lower zIndex first, then in the order they were added. */
    private List<Marker> markersBottomUp() {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        Collections.sort(markers, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Integer.compare(a.zIndex, b.zIndex);
            }
        });
        return markers;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow != null) {
            View view = infoWindow.view;
            PointF p = toScreen(infoWindow.position);
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            int l = Math.round(p.x - width / 2f);
            int t = Math.round(p.y + infoWindow.yOffset - height);
            view.layout(l, t, l + width, t + height);
        }
    }

    // --- touch ---

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Handles only a one-finger drag, which pans, and a tap, which clicks; the SDK's pinch and
        // double-tap zoom and its marker dragging have no counterpart here.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                LatLng centre = map.getMapStatus().target;
                dragStartX = worldX(centre.longitude);
                dragStartY = worldY(centre.latitude);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    map.dragStarted();
                }
                if (dragging) {
                    double size = worldSize();
                    map.draggedTo(fromWorld(dragStartX - dx / size, dragStartY - dy / size));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    map.dragFinished();
                } else {
                    tap(event.getX(), event.getY());
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.dragFinished();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void tap(float x, float y) {
        List<Marker> markers = markersBottomUp();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Bitmap bitmap = marker.icon.getBitmap();
            PointF p = toScreen(marker.position);
            if (Math.abs(x - p.x) <= bitmap.getWidth() / 2f && y <= p.y && y >= p.y - bitmap.getHeight()) {
                map.performMarkerClick(marker);
                return;
            }
        }
        // Any tap that misses every marker becomes a plain map click; the SDK reports taps on
        // base-map place labels as POI clicks, which this view never does.
        map.performMapClick(fromScreen(x, y));
    }
}
