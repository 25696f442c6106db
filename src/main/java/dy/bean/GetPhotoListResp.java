/*
 * Splits a store's photos into list.merchant.list and list.job.list, each an ArrayList of
 * UpdatePhoto.
 */
package dy.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of FastRecruit/getMerchantPhotoList.
 */
public class GetPhotoListResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        /**
         * Either group may be null, so check merchant and job before reading their lists.
         */
        public Merchant merchant;
        public Job job;

        /**
         * The "merchant" object.
         */
        public static class Merchant implements Serializable {
            public ArrayList<UpdatePhoto> list;
        }

        /**
         * The "job" object.
         */
        public static class Job implements Serializable {
            public ArrayList<UpdatePhoto> list;
        }
    }
}
