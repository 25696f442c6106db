/* Small replacement of the Baidu LBS SDK (com.baidu): only what this app calls. A stand-in: searches find nothing here. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchAnswer;

/**
 * Unlike the Baidu SDK, it queries no service: each geocode and reverseGeoCode ignores its option
 * and posts a not-found result to the main thread.
 */
public class GeoCoder {
    private OnGetGeoCoderResultListener mListener;

    private GeoCoder() {
    }

    public void destroy() {
        mListener = null;
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        final OnGetGeoCoderResultListener listener = mListener;
        if (listener != null) {
            SearchAnswer.post(new Runnable() {
                @Override
                public void run() {
                    listener.onGetGeoCodeResult(new GeoCodeResult());
                }
            });
        }
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final OnGetGeoCoderResultListener listener = mListener;
        if (listener != null) {
            SearchAnswer.post(new Runnable() {
                @Override
                public void run() {
                    listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult());
                }
            });
        }
        return true;
    }
}
