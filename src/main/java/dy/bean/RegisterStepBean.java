package dy.bean;

import java.io.Serializable;

/**
 * How far the user got in the registration steps, with what was entered so far.
 */
public class RegisterStepBean implements Serializable {
    public UserAppend user_append;
    public EducationExp education_experience;
    public WorkExp work_experience;

    /**
     * The "user_append" object.
     */
    public static class UserAppend implements Serializable {
        public String first_job_time;
        public String register_step;
    }

    /**
     * The "education_experience" object.
     */
    public static class EducationExp implements Serializable {
    }

    /**
     * The "work_experience" object.
     */
    public static class WorkExp implements Serializable {
    }
}
