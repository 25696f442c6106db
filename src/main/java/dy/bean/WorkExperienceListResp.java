/*
 * Pairs the list of work-experience records with a "position_list" object holding one work
 * position's name, index id and id.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of User/getWorkExperienceInfoList.
 */
public class WorkExperienceListResp extends BaseBean {
    public List<WorkExperienceListItem> list;
    public PositionList position_list;

    /**
     * The "position_list" object.
     */
    public static class PositionList implements Serializable {
        public String work_job_position;
        public String work_job_position_index_id;
        public String work_job_position_id;
    }
}
