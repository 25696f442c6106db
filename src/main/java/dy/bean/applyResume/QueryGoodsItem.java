package dy.bean.applyResume;

import java.io.Serializable;

/**
 * One entry of the "data" list of QueryGoodsResp.
 */
public class QueryGoodsItem implements Serializable {
    public String logo;
    public boolean isSelect;
    public String classify;
    public String current_price;
    public String title;
    public String original_price;
    public String description;
    public String goods_id;
}
