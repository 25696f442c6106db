/* Small replacement of the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk): only what this app calls. A stand-in. */
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
