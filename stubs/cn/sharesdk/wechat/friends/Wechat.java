/* Small replacement of ShareSDK (cn.sharesdk): only what this app calls. A stand-in: see cn.sharesdk.framework.Platform. */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
    }

    @Override
    public String getName() {
        return NAME;
    }
}
