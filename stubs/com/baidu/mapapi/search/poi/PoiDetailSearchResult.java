/* Small replacement of the Baidu LBS SDK (com.baidu): only what this app calls. A stand-in: searches find nothing here. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiDetailInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;

/** No details found: error RESULT_NOT_FOUND, an empty list. */
public class PoiDetailSearchResult extends SearchResult {

    public List<PoiDetailInfo> getPoiDetailInfoList() {
        return Collections.emptyList();
    }
}
