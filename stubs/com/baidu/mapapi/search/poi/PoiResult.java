/* Small replacement of the Baidu LBS SDK (com.baidu): only what this app calls. A stand-in: searches find nothing here. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;

/** No places found: error RESULT_NOT_FOUND, no pages. */
public class PoiResult extends SearchResult {

    public List<PoiInfo> getAllPoi() {
        return Collections.emptyList();
    }

    public int getTotalPageNum() {
        return 0;
    }
}
