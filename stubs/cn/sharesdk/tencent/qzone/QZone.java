/* Small replacement of ShareSDK (cn.sharesdk): only what this app calls. A stand-in: see cn.sharesdk.framework.Platform. */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    public QZone() {
    }

    @Override
    public String getName() {
        return NAME;
    }
}
