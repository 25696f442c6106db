/*
 * One resume preview row: button text, click and mark flags as strings, personal details and
 * preformatted info lines.
 */
package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "list" list of ResumePreviewList.
 */
public class ResumePreviewListItem implements Serializable {
    public String button_title;
    public String is_click;
    public String resume_id;
    public String logo_1;
    public String age;
    public String height;
    public String weight;
    public String full_name;
    public String aword;
    public String baseInfoV2;
    public String expectedInfoV2;
    public String profile;
    public String gender;
    /**
     * Distance value and its unit arrive as two separate strings.
     */
    public String dist_unit;
    public String dist;
    public String is_mark;
    public String user_id;
}
