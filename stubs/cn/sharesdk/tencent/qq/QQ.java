/* Small replacement of ShareSDK (cn.sharesdk): only what this app calls. A stand-in: see cn.sharesdk.framework.Platform. */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
    }

    @Override
    public String getName() {
        return NAME;
    }
}
