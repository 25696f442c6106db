/*
 * Activity details as top-level fields: apply state, links, resume id and four share values.
 */
package dy.bean;

/**
 * Reply of User/getActivityDetails.
 */
public class UrlJobResp extends BaseBean {
    public String is_apply;
    public String success_url;
    public String web_url;
    public String resume_id;
    public String share_title;
    public String share_url;
    public String share_content;
    public String share_image_url;
}
