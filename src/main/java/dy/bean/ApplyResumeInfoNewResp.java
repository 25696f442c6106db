/*
 * Holds the REST form of an application reply under data, reusing ApplyResumeInfoResp's nested
 * classes. It has no Info object, and it reads the interview from the key interview.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * REST form of ApplyResumeInfoResp.
 */
public class ApplyResumeInfoNewResp extends JavaBaseBean {

    public Detail data;

    public static class Detail implements Serializable {

        public ApplyResumeInfoResp.ResumeInfo resumeInfo;
        public ApplyResumeInfoResp.Interview interview;
        public List<ApplyResumeInfoResp.Education> educationList;
        public List<ApplyResumeInfoResp.Work> workList;
        public String is_click;
        public String button_title;
        public String rewards_type;
    }
}
