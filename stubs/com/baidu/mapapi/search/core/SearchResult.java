/* Small replacement of the Baidu LBS SDK (com.baidu): only what this app calls. A stand-in: searches find nothing here. */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        AMBIGUOUS_ROURE_ADDR,
        ST_EN_TOO_NEAR
    }
}
