// Stand-in for the Baidu map SDK's BaiduMap: keeps the map status, overlays and "my location"
// data; draws nothing. Each setMapStatus/animateMapStatus reports start, change and finish to the
// status listener on the main thread, as a finished pan or zoom would.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private MapStatus mapStatus = new MapStatus(null, 12f);
    private OnMapStatusChangeListener statusListener;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private boolean destroyed;

    BaiduMap() {
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    /**
     * The new status is applied at once and reported exactly as setMapStatus does; the SDK's
     * animated move would instead spread its change callbacks over the animation.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    private void changeStatus(MapStatusUpdate update) {
        if (update == null || destroyed) {
            return;
        }
        final MapStatus start = mapStatus;
        mapStatus = update.applyTo(mapStatus);
        final MapStatus end = mapStatus;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener l = statusListener;
                if (l == null || destroyed) {
                    return;
                }
                l.onMapStatusChangeStart(start);
                l.onMapStatusChange(end);
                l.onMapStatusChangeFinish(end);
            }
        });
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        this.myLocationData = data;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = new Overlay(options);
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        overlays.clear();
    }

    void destroy() {
        destroyed = true;
        overlays.clear();
        statusListener = null;
    }
}
