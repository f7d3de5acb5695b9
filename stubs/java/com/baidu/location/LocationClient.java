// Stand-in for the Baidu location SDK's LocationClient: there is no locating device or service.
// The fix it reports comes from a setting: LocationClient.setStubLocation(spec) if a test called
// it, else the Java system property "stub.location"; both are "lat,lng,city,province,district,
// address". Without a setting it reports a failed fix (no city). start() and
// requestLocation() each report one fix to the registered listeners on the main thread; with a
// scan span of 1000 ms or more, fixes repeat at that interval until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String LOCATION_PROPERTY = "stub.location";

    private static String stubLocation;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            deliver();
            if (started && option.scanSpan >= 1000) {
                mainHandler.postDelayed(this, option.scanSpan);
            }
        }
    };

    private final Runnable once = new Runnable() {
        @Override
        public void run() {
            deliver();
        }
    };

    public LocationClient(Context context) {
    }

    /** Sets the location every client reports ("lat,lng,city,province,district,address"); null clears it. */
    public static void setStubLocation(String spec) {
        stubLocation = spec;
    }

    static BDLocation currentFix() {
        String spec = stubLocation != null ? stubLocation : System.getProperty(LOCATION_PROPERTY);
        BDLocation location = BDLocation.parse(spec);
        return location != null ? location : BDLocation.failed();
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(scan);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(scan);
        mainHandler.removeCallbacks(once);
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        mainHandler.post(once);
        return 0;
    }

    private void deliver() {
        if (!started) {
            return;
        }
        BDLocation location = currentFix();
        for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
            if (!started) {
                break;
            }
            l.onReceiveLocation(location);
        }
    }
}
