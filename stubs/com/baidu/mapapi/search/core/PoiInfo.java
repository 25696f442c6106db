/* Small replacement of the Baidu LBS SDK (com.baidu): only what this app calls. A stand-in: searches find nothing here. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String uid;
    public String address;
    public LatLng location;

    public PoiInfo() {
    }
}
