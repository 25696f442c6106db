/* Small replacement of XUpdate (com.xuexiang.xupdate): only what this app calls. */
package com.xuexiang.xupdate;

import android.content.Context;

public class XUpdate {

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }
}
