package dy.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A server reply.
 */
public class SignInResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public ArrayList<SignInDate> list;
    }
}
