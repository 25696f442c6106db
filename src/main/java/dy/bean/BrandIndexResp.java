package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the brand index: the brand and its stores.
 */
public class BrandIndexResp extends BaseBean {

    public Brand list;

    public static class Brand implements Serializable {

        public String title;
        public String description;
        public String count;
        public List<MerchantListItem> merchantList;
    }
}
