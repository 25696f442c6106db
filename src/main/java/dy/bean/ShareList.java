/*
 * Share title, link, image and two text fields; TopicListItem and JobDetailData embed it.
 */
package dy.bean;

import java.io.Serializable;

/**
 * The "shareList" object of JobDetailData.
 */
public class ShareList implements Serializable {
    public String title;
    public String url;
    public String content_text;
    public String imgUrl;
    public String content;
}
