/*
 * Holds the employer's own profile, the "list" object of MyFragmentResp. It includes statistics
 * and notice flags, and turns the gender code into a word.
 */
package dy.bean;

import java.io.Serializable;

/**
 * The "list" object of MyFragmentResp.
 */
public class MyFragmentData implements Serializable {
    public String true_name;
    public String id_card_no;
    public String birthday;
    public String gender;
    public String validity_end_time;
    public String merchant_title;
    /**
     * The int flags read as 0 when the reply lacks the key.
     */
    public int is_vip;
    /**
     * statistics is a nested RecruitStatisticsInfo object.
     */
    public RecruitStatisticsInfo statistics;
    public String logo;
    public int is_system_notice;
    public int is_sms_notice;
    public int is_fast_recruit;
    public String dist_num;
    public String dist_unit;
    public int is_greet;
    /**
     * Both authentication flags come as strings, unlike the int flags.
     */
    public String is_authentication;
    public String is_card_authentication;
    public String description;
    public String position_title;
    public String user_name;
    public String weixin;
    public String qq;
    public String position_id;
    public String company_title;
    public String is_perfect;
    public String authentication_title;
    public String merchant_count;
    /**
     * position_titile sits beside position_title, and both keys are kept.
     */
    public String position_titile;
    public String resume_count;
    /**
     * wallet_amount is text; parse it before any arithmetic.
     */
    public String wallet_amount;
    public String is_show_name;

    /**
     * The gender as a word: "1" is 男, "2" is 女; any other value is returned as it is.
     */
    public String getParsedGenderName() {
        // The constant goes first in each equals call, so a null gender passes both checks and
        // null is returned; for example "3" comes back as "3".
        if ("1".equals(gender)) {
            return "男";
        }
        if ("2".equals(gender)) {
            return "女";
        }
        return gender;
    }
}
