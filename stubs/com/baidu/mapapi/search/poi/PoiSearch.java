/* Small replacement of the Baidu LBS SDK (com.baidu): only what this app calls. A stand-in: searches find nothing here. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchAnswer;

/**
 * Unlike Baidu's SDK, which queries its service, each search here only posts an empty result to
 * the current listener and returns true.
 */
public class PoiSearch {
    private OnGetPoiSearchResultListener mListener;

    private PoiSearch() {
    }

    public void destroy() {
        mListener = null;
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        answerPoiResult();
        return true;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        answerPoiResult();
        return true;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        final OnGetPoiSearchResultListener listener = mListener;
        if (listener != null) {
            SearchAnswer.post(new Runnable() {
                @Override
                public void run() {
                    listener.onGetPoiDetailResult(new PoiDetailSearchResult());
                }
            });
        }
        return true;
    }

    private void answerPoiResult() {
        final OnGetPoiSearchResultListener listener = mListener;
        if (listener != null) {
            SearchAnswer.post(new Runnable() {
                @Override
                public void run() {
                    listener.onGetPoiResult(new PoiResult());
                }
            });
        }
    }
}
