package dy.util;

import android.content.Context;
import android.os.Handler;

/**
 * What BaseController hands from a request to its handlers: the caller's context and handler and
 * the result.
 */
public class MessageMedel {
    public Context context;
    public Object o;
    public Handler handler;
}
