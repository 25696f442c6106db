package dy.bean;

import java.io.Serializable;

/**
 * Common reply of the REST (Java) server: code 1 is success, msg the message; the older calls
 * answer success / error. Subclasses add their own data. Serializable so that a reply can be
 * cached or put in an Intent.
 */
public class JavaBaseBean implements Serializable {

    public int code;
    public String msg;
    public int success;
    public String error;

    public int getCode() {
        return code;
    }
}
