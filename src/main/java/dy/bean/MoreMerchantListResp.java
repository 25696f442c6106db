package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of User/getMerchantTypeList.
 */
public class MoreMerchantListResp extends BaseBean {
    public List<Item> list;

    /**
     * One entry of the "list" list.
     */
    public static class Item implements Serializable {
        public String title;
        public List<Cate> cate_list;
        public String industry_title;
        public List<ItemInfo> list;

        /**
         * One entry of the "cate_list" list.
         */
        public static class Cate implements Serializable {
            public String title;
            public String group_id;
            public String industry_id;
        }

        /**
         * One entry of the "list" list.
         */
        public static class ItemInfo implements Serializable {
            public String industry_id;
            public String title;
            public String position_id;
        }
    }
}
