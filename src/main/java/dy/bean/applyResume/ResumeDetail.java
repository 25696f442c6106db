/*
 * Gathers one resume's parts as parsed from the reply: photos, the person's main info, an
 * interview record, and three lists of past work and schooling. The nested classes give the fields
 * of each part, and all of them are held as Strings.
 */
package dy.bean.applyResume;

import dy.bean.WorkList;

import java.io.Serializable;
import java.util.List;

/**
 * The "data" object of ResumeDetailResp.
 */
public class ResumeDetail implements Serializable {
    public List<PhotoList> photoList;
    public ResumeInfo resumeInfo;
    public Interview interview;
    /**
     * Work entries here use the shared WorkList type, while workList below uses the nested Work
     * type; both carry much the same fields.
     */
    public List<WorkList> work_experience_tags;
    public List<Work> workList;
    public List<Education> educationList;

    /**
     * The "resumeInfo" object.
     */
    public static class ResumeInfo implements Serializable {
        /**
         * Flags such as is_think and is_interview are Strings, so any test of them compares text
         * rather than numbers.
         */
        public String is_think;
        public String apply_id;
        public String is_interview;
        public String mobile_phone;
        public String user_id;
        public String full_name;
        public String logo;
        public String age;
        public String city_name;
        public String work_exp_show;
        public String baseInfo;
        public String profile;
        public String aword;
        public String exp_address;
        public String exp_position;
        public String exp_welfare_tags;
    }

    /**
     * The "interview" object.
     */
    public static class Interview implements Serializable {
        public String title;
        public String status;
        public String first_salary;
    }

    /**
     * One entry of the "workList" list.
     */
    public static class Work implements Serializable {
        public String leaving_reason;
        public String start_time;
        public String end_time;
        public String company_name;
        public String title;
        public String content;
    }

    /**
     * One entry of the "educationList" list.
     */
    public static class Education implements Serializable {
        /**
         * Dates are kept as sent; no format is enforced here.
         */
        public String start_time;
        public String end_time;
        public String school_name;
        public String title;
        public String school_major;
    }
}
