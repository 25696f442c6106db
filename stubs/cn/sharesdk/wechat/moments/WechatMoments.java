/* Small replacement of ShareSDK (cn.sharesdk): only what this app calls. A stand-in: see cn.sharesdk.framework.Platform. */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
    }

    @Override
    public String getName() {
        return NAME;
    }
}
