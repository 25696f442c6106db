package dy.bean.merchantlist;

import java.io.Serializable;

/**
 * The "share" object of JobDetailResp.
 */
public class Share implements Serializable {
    public String title;
    public String content;
    public String url;
    public String imgUrl;
}
