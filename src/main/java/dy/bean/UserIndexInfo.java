/*
 * The user's profile and notice settings: four switch flags as ints, the rest as strings.
 */
package dy.bean;

import java.io.Serializable;

/**
 * The "company" object of UserIndexResp.
 */
public class UserIndexInfo implements Serializable {
    /**
     * These four int flags are 0 until set.
     */
    public int is_system_notice;
    public int is_sms_notice;
    public int is_fast_recruit;
    public int is_greet;
    public String is_work;
    public String true_name;
    public String wallet_amount;
    public String profile;
    public String logo;
    public String gender;
    public String birthday;
    public String age;
    public String messageCount;
    public String user_name;
    public String nick_name;
}
