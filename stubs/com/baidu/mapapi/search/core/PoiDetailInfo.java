/* Small replacement of the Baidu LBS SDK (com.baidu): only what this app calls. A stand-in: searches find nothing here. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiDetailInfo {
    private String name;
    private String address;
    private LatLng location;
    private String uid;
    private String tag;
    private String detailUrl;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getUid() {
        return uid;
    }

    public String getTag() {
        return tag;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
