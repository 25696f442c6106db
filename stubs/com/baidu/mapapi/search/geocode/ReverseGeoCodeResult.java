/* Small replacement of the Baidu LBS SDK (com.baidu): only what this app calls. A stand-in: searches find nothing here. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/** No address found: error RESULT_NOT_FOUND, no address, location or places. */
public class ReverseGeoCodeResult extends SearchResult {

    public String getAddress() {
        return null;
    }

    public LatLng getLocation() {
        return null;
    }

    public List<PoiInfo> getPoiList() {
        return null;
    }
}
