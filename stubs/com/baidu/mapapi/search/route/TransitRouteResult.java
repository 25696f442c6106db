/* Small replacement of the Baidu LBS SDK (com.baidu): only what this app calls. A stand-in: searches find nothing here. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;

/** No route found: error RESULT_NOT_FOUND, no lines. */
public class TransitRouteResult extends SearchResult {

    public List<TransitRouteLine> getRouteLines() {
        return Collections.emptyList();
    }
}
