/*
 * Holds one page of UserV3/getBrandPositionListV3: the paging info, the jobs and an optional
 * footer image.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of UserV3/getBrandPositionListV3.
 */
public class JobListResp extends BaseBean {
    public PageInfo pageInfo;
    public List<JobListItem> list;
    public FooterInfo footerInfo;

    /**
     * The "footerInfo" object.
     */
    public static class FooterInfo implements Serializable {
        /**
         * image_url is the footer picture's address.
         */
        public String image_url;
    }
}
