/*
 * Carries the waiting-for-work settings under "list": state and mode strings, the expected range,
 * and the positions offered for picking, each position with its own check flag.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of User/getWaittingWork.
 */
public class WaittingWorkResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public List<Position> positionList;
        public String current_state;
        public String working_mode;
        public String expected_treatment_min;
        public String expected_treatment_max;
        public String the_duty_time;
        public String is_waitting;

        /**
         * One entry of the "positionList" list.
         */
        public static class Position implements Serializable {
            /**
             * An int here, while the other flags of this reply are Strings.
             */
            public int is_check;
            public String position_id;
            public String title;
        }
    }
}
