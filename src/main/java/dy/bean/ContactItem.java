package dy.bean;

import java.io.Serializable;

/**
 * A contact person of the company; is_link > 0 when linked.
 */
public class ContactItem implements Serializable {

    public String contact_id;
    public String title;
    public String position;
    public String mobile;
    public String telephone;
    public int is_link;
}
