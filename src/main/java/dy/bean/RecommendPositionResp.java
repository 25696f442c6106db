package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of User/GetCityRecommendPositionV2.
 */
public class RecommendPositionResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public List<Position> position;
        public List<Welfare> welfare;

        /**
         * One entry of the "position" list.
         */
        public static class Position implements Serializable {
            public int is_check;
            public String title;
        }

        /**
         * One entry of the "welfare" list.
         */
        public static class Welfare implements Serializable {
            public String key;
            public String title;
            public int is_check;
        }
    }
}
