package dy.bean;

/**
 * The new state of a row of the favourite list.
 */
public class EventBean {

    public int position;
    public String title;
    public String is_click;
    public String link_type;
}
