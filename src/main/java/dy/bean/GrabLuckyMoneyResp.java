/*
 * Returns the updated red-packet settings under list: the expected and work positions, each with a
 * name and two ids, plus counts.
 */
package dy.bean;

import java.io.Serializable;

/**
 * Reply of FastRecruit/updateBrushRedInfo.
 */
public class GrabLuckyMoneyResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public String title;
        public String expected_job_position;
        public String expected_job_position_id;
        public String expected_job_position_index_id;
        public String work_job_position;
        public String work_job_position_id;
        public String work_job_position_index_id;
        /**
         * Both counts are strings; parse them before comparing or subtracting.
         */
        public String user_redpack_count;
        public String surplus_count;
    }
}
