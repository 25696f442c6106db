package dy.bean;

import java.util.List;

/**
 * A page of articles and the banner above them.
 */
public class ArticleResp extends BaseBean {

    public String bannerImg;
    public PageInfo pageInfo;
    public List<ArticleListItem> list;
}
