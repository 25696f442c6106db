package dy.bean;

import java.io.Serializable;

/**
 * A label a topic can be filed under; checked 1 when chosen.
 */
public class LabelOfTopic implements Serializable {
    public int checked;
    public String title;
    public String logo1;
}
