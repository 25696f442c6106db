package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of jp/app/v1/config/getIndustryGroup.
 */
public class SelectMerchantTypeResp extends JavaBaseBean {
    public List<Item> data;

    /**
     * One entry of the "data" list.
     */
    public static class Item implements Serializable {
        public String title;
        public List<MoreMechantDetailItem> groups;
    }
}
