package dy.bean;

import java.io.Serializable;

/**
 * Reply of the sign-in and code calls: the two accounts (dy for the job seeker, dz for the
 * employer). success 1 signed in, 3 must register, 5 must complete the store.
 */
public class CheckCodeResp extends BaseBean {

    public String message;
    public DyAccount dy;
    public DzAccount dz;

    public static class DyAccount implements Serializable {

        public String uid;
        public String userId;
        public String password;
        public String token;
        public String is_complete;
        public WelcomeMsg welcome_msg;
        public UserInfo userInfo;
    }

    public static class DzAccount implements Serializable {

        public String uid;
        public String companyId;
        public String title;
        public String token;
        public String is_complete;
    }

    public static class WelcomeMsg implements Serializable {

        public String one;
        public String two;
        public String three;
    }

    public static class UserInfo implements Serializable {

        public String true_name;
        public String gender;
        public String logo;
        public String birthday;
        public String age;
    }
}
