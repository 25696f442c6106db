/*
 * Returns the saved lazy-mode settings under list: money, work type, position, district and city
 * ids with their titles, and two dates.
 */
package dy.bean;

import java.io.Serializable;

/**
 * Reply of FastRecruit/getLazyModeInfo.
 */
public class GetLazyInfoResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public String money;
        public String work_type;
        public String position_id;
        public String district_id;
        public String city_id;
        public String title;
        public String district_title;
        public String position_title;
        /**
         * Both dates are plain strings; no format is fixed here.
         */
        public String add_time2;
        public String expire_date;
    }
}
