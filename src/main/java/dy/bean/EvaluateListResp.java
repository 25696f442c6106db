package dy.bean;

import java.util.List;

/**
 * A page of ratings and their average.
 */
public class EvaluateListResp extends BaseBean {

    public PageInfo pageInfo;
    public float average;
    public List<EvaluateListItem> list;
}
