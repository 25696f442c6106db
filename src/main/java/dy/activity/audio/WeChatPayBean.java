/*
 * Payment response: a success flag plus, in list, the partner, prepay, app, nonce, timestamp and
 * sign strings.
 */
package dy.activity.audio;

public class WeChatPayBean {

    public Bean list;
    public int success;

    public static class Bean {

        public String partnerid;
        public String prepayid;
        public String appid;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
