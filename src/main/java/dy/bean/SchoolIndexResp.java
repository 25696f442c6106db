/*
 * Combines ad images and courses under one list object, so both arrive in a single reply.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of User/getSchoolIndex.
 */
public class SchoolIndexResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public List<AdimageListItem> adimageList;
        public List<CourseListItem> courseList;
    }
}
