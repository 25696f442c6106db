/* Small replacement of the Baidu LBS SDK (com.baidu): only what this app calls. A stand-in: no map is drawn here. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    /** The centre of the map; null until someone sets it. */
    public final LatLng target;
    public final float zoom;
    public final float overlook;
    public final float rotate;

    MapStatus(LatLng target, float zoom, float overlook, float rotate) {
        this.target = target;
        this.zoom = zoom;
        this.overlook = overlook;
        this.rotate = rotate;
    }
}
