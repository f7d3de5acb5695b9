// Stand-in for the Baidu map SDK's BitmapDescriptor: remembers the drawable resource id only.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Does nothing here, unlike the SDK's recycle, which frees the held bitmap.
     */
    public void recycle() {
    }
}
