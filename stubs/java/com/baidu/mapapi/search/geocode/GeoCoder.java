// Stand-in for the Baidu search SDK's GeoCoder: answers from a small table of places (StubPlaces)
// instead of the remote service; results come to the listener on the main thread. Unknown
// addresses, and points farther than 60 km from every place, give ERRORNO.RESULT_NOT_FOUND.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

public class GeoCoder {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK's network request, the answer is taken from the table during this call; only
     * its delivery waits for the main thread, and it goes to whichever listener is set by then.
     */
    public boolean geocode(GeoCodeOption option) {
        if (destroyed || option == null) {
            return false;
        }
        StubPlaces.Place place = StubPlaces.find(option.city, option.address);
        final GeoCodeResult result = place == null ? new GeoCodeResult()
                : new GeoCodeResult(place.location, place.address());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null) {
            return false;
        }
        StubPlaces.Place place = StubPlaces.nearest(option.location);
        final ReverseGeoCodeResult result;
        if (place == null) {
            result = new ReverseGeoCodeResult();
        } else {
            ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
            detail.province = place.province;
            detail.city = place.city;
            detail.district = place.district;
            detail.street = place.street;
            detail.streetNumber = place.streetNumber;
            result = new ReverseGeoCodeResult(place.address(), detail);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
