/* Small replacement of RxPermissions 0.10.x (com.tbruyelle.rxpermissions2): the headless fragment that asks. */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import io.reactivex.ObservableEmitter;

public class RxPermissionsFragment extends Fragment {
    private final SparseArray<ObservableEmitter<Boolean>> mPending = new SparseArray<>();
    private int mNextRequestCode = 42;

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    @SuppressWarnings("deprecation")
    void request(String[] permissions, ObservableEmitter<Boolean> emitter) {
        // Each call gets its own request code (42, 43 ... 255, then 0) and its own emitter,
        // whereas the real fragment always asks with the single code 42.
        int requestCode = mNextRequestCode++ & 0xff;
        mPending.put(requestCode, emitter);
        requestPermissions(permissions, requestCode);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ObservableEmitter<Boolean> emitter = mPending.get(requestCode);
        if (emitter == null) {
            return;
        }
        mPending.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        emitter.onNext(granted);
        emitter.onComplete();
    }
}
