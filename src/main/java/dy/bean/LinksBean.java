package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "links" list of MyInfoResp.
 */
public class LinksBean implements Serializable {
    public String logo;
    public String title;
    public String url;
    public String link_id;
}
