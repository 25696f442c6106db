/* Small replacement of the Baidu LBS SDK (com.baidu): only what this app calls. A stand-in: no map is drawn here. */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public void recycle() {
    }
}
