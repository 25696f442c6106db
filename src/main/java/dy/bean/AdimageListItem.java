package dy.bean;

import java.io.Serializable;

/**
 * One picture of a banner or a photo viewer, with where a tap on it leads.
 */
public class AdimageListItem implements Serializable {

    public String ad_image;
    public String logo;
    public String title;
    public String link_type;
    public String link_url;
    public String link_id;
    public String other_id;
}
