/*
 * Carries the goods list under "data", one QueryGoodsItem per entry.
 */
package dy.bean.applyResume;

import dy.bean.JavaBaseBean;

import java.util.List;

/**
 * A server reply.
 */
public class QueryGoodsResp extends JavaBaseBean {
    public List<QueryGoodsItem> data;
}
