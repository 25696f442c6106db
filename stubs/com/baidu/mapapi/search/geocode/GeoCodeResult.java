/* Small replacement of the Baidu LBS SDK (com.baidu): only what this app calls. A stand-in: searches find nothing here. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/** No place found: error RESULT_NOT_FOUND and no location. */
public class GeoCodeResult extends SearchResult {

    public LatLng getLocation() {
        return null;
    }
}
