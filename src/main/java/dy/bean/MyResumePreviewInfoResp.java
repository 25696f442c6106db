/*
 * Holds the User/getResumePreviewInfoV3 reply under "list". It has the resume, whether an
 * interview exists, and the education and work entries.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of User/getResumePreviewInfoV3.
 */
public class MyResumePreviewInfoResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public PreviewResumeInfo resumeInfo;
        /**
         * is_interview comes as a string flag.
         */
        public String is_interview;
        public List<Education> educationList;
        public List<WorkList> workList;
        /**
         * work_experience_tags reuses WorkList, the same entry type as workList.
         */
        public List<WorkList> work_experience_tags;

        /**
         * One entry of the "educationList" list.
         */
        public static class Education implements Serializable {
            public String school_name;
            public String title;
            /**
             * start_time, in_school_date and end_time all come as text.
             */
            public String start_time;
            public String in_school_date;
            public String end_time;
            public String school_major;
            public String content;
        }
    }
}
