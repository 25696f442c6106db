/*
 * Lazily builds one shared LiteHttp client that sends the app's HTTP user agent.
 */
package dy.controller;

import android.content.Context;

import com.litesuits.http.HttpConfig;
import com.litesuits.http.LiteHttp;
import com.peldavik.base.util.UAUtil;

public class LiteHttpInstance {

   private static LiteHttp instance;

   private LiteHttpInstance() {
   }

    /**
     * Only the first call's context configures the client; later calls return it whatever context
     * they pass.
     */
    public static LiteHttp getInstance(Context context) {
        if (instance == null) {
            HttpConfig config = new HttpConfig(context);
            config.setUserAgent(UAUtil.getHTTPUserAgent());
            instance = LiteHttp.newApacheHttpClient(config);
        }
        return instance;
    }
}
