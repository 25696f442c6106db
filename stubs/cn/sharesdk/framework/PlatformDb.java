/* Small replacement of ShareSDK (cn.sharesdk): only what this app calls. A stand-in: nobody ever signs in, so it holds nothing. */
package cn.sharesdk.framework;

public class PlatformDb {

    public String getUserId() {
        return "";
    }

    public String getUserName() {
        return "";
    }

    public String getUserIcon() {
        return "";
    }

    public String getUserGender() {
        return "";
    }

    public String getToken() {
        return "";
    }
}
