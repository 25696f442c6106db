/*
 * Small replacement of the Baidu LBS SDK (com.baidu): only what this app calls. A stand-in: there is no
 * location service here, so each start() (and requestLocation() while started) reports "no fix" once, as null to the registered listeners, on the
 * main thread (every listener of this app treats null as no fix). No coordinates are ever made up.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new CopyOnWriteArrayList<>();
    private LocationClientOption mOption;
    private boolean mStarted;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        reportNoFix();
    }

    /** Asks for a fix now, if started: reported as "no fix" too. */
    public int requestLocation() {
        if (!mStarted) {
            return 1;
        }
        reportNoFix();
        return 0;
    }

    private void reportNoFix() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    return;
                }
                for (BDLocationListener listener : mListeners) {
                    listener.onReceiveLocation(null);
                }
            }
        });
    }

    public void stop() {
        mStarted = false;
    }

    public boolean isStarted() {
        return mStarted;
    }
}
