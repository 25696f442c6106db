/*
 * Models the reply for one job application. Its key list holds a single Detail object, which
 * groups the application (Info), the candidate's resume (ResumeInfo), the interview, and the
 * education and work entries. Every nested class is Serializable, so a whole Detail can travel as
 * an Intent or Bundle extra.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getApplyResumeInfo: an application with its resume and interview.
 */
public class ApplyResumeInfoResp extends BaseBean {

    /**
     * Despite its name, the reply's list key carries one object, not an array.
     */
    public Detail list;

    /** The candidate and the resume. */
    public static class ResumeInfo implements Serializable {

        public String user_id;
        public String merchant_id;
        public String resume_id;
        public String job_title;
        public String full_name;
        public String age;
        public String height;
        public String weight;
        public String gender;
        public String is_have_dd;
        public String expected_treatment_min;
        public String aword;
        public String resumeAword;
        public String logo_1;
        public String logo_2;
        public String logo_3;
        public String mobile_phone;
    }

    /** The application. */
    public static class Info implements Serializable {

        public String user_id;
        public String merchant_id;
        public String job_title;
        public String full_name;
        public String age;
        public String height;
        public String weight;
        public String gender;
        public String is_have_dd;
        public String expected_treatment_min;
    }

    public static class Education implements Serializable {

        public String school_name;
        public String start_time;
    }

    public static class Work implements Serializable {

        public String company_name;
        public String start_time;
    }

    /** The interview and its state ("0" ... "7"). */
    public static class Interview implements Serializable {

        public String interview_id;
        public String status;
        public String interview_time;
        public String first_salary;
        public String contact;
        public String phone_number;
        public String address;
        public String route;
        /**
         * The interview note arrives as an object of its own, with its text in description.
         */
        public NoteAword note_aword;
    }

    public static class NoteAword implements Serializable {

        public String description;
    }

    public static class Detail implements Serializable {

        public Info info;
        public ResumeInfo resumeInfo;
        /**
         * Read from the key interviewInfo, whereas ApplyResumeInfoNewResp reads the same class
         * from interview.
         */
        public Interview interviewInfo;
        public List<Education> educationList;
        public List<Work> workList;
        public String is_click;
        public String button_title;
        public String rewards_type;
    }
}
