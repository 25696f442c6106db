package dy.bean;

import java.io.Serializable;

/**
 * An icon of the job home page (an industry or a store category).
 */
public class FindJobIconItem implements Serializable {

    public String title;
    public String logo;
    public String icon;
    public String url;
    public String industry_id;
    public String position_id;
    public String group_id;
    public String group_title;
}
