/* Small replacement of the Baidu LBS SDK (com.baidu): only what this app calls. A stand-in: searches find nothing here. */
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {
    String poiUids;

    public PoiDetailSearchOption poiUids(String poiUids) {
        this.poiUids = poiUids;
        return this;
    }
}
