/* Small replacement of the Baidu LBS SDK (com.baidu): only what this app calls. A stand-in: searches find nothing here. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchAnswer;

public class RoutePlanSearch {
    private OnGetRoutePlanResultListener mListener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        mListener = listener;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        final OnGetRoutePlanResultListener listener = mListener;
        if (listener != null) {
            SearchAnswer.post(new Runnable() {
                @Override
                public void run() {
                    listener.onGetTransitRouteResult(new TransitRouteResult());
                }
            });
        }
        return true;
    }

    public void destroy() {
        mListener = null;
    }
}
