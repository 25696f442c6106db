package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of company/getIndustry.
 */
public class IndustryResp extends BaseBean {
    public List<Item> list;

    /**
     * One entry of the "list" list.
     */
    public static class Item implements Serializable {
        public String industry_id;
        public String title;
    }
}
