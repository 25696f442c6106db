/* Small replacement of the Baidu LBS SDK (com.baidu): only what this app calls. A stand-in: no location, map or search service here. */
package com.baidu.location;

public interface BDLocationListener {
    /** Called with the fix, or with null when there is none (always, here). */
    void onReceiveLocation(BDLocation location);
}
