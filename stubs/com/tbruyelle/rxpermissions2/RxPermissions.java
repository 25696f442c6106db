/*
 * Small replacement of RxPermissions 0.10.x (com.tbruyelle.rxpermissions2): only what this app calls.
 * Asks Android's runtime permissions through a headless fragment and emits whether all were granted.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {
    static final String TAG = RxPermissions.class.getName();

    private final FragmentActivity mActivity;
    private final FragmentManager mFragmentManager;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
        mFragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(Fragment fragment) {
        mActivity = fragment.requireActivity();
        mFragmentManager = fragment.getChildFragmentManager();
    }

    private RxPermissionsFragment getFragment() {
        RxPermissionsFragment fragment = (RxPermissionsFragment) mFragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            mFragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** One value when subscribed to: true when every permission is (or has just been) granted. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                // With no permissions given, missing stays empty and true is emitted at once,
                // whereas the real RxPermissions rejects an empty request with
                // IllegalArgumentException.
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (!isGranted(permission)) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    emitter.onNext(true);
                    emitter.onComplete();
                } else {
                    getFragment().request(missing.toArray(new String[0]), emitter);
                }
            }
        });
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
