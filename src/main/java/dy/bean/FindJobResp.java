/*
 * Gathers the job home page under list: header texts, industry and store-category icons, ad images
 * and nearby stores.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of findJobIndex: the job home page.
 */
public class FindJobResp extends BaseBean {

    public Index list;

    public static class Index implements Serializable {

        public String app_title;
        public String app_subtitle;
        public String app_datamsg;
        /**
         * Both icon lists share the FindJobIconItem type.
         */
        public List<FindJobIconItem> industryList;
        public List<FindJobIconItem> merchantCategoryList;
        public List<AdimageListItem> adimageList;
        public List<MerchantListDetailItem> NearMerchantList;
    }
}
