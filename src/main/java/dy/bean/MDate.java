package dy.bean;

import java.io.Serializable;

/**
 * A day of the sign-in calendar and how it is drawn.
 */
public class MDate implements Serializable {
    public String day;
    public int connect;
    public int middle;
    public int head;
    public int bottom;
    public int type;
    public String month;
    public String year;
}
