/*
 * One red-packet history row; every field is a string, including amount and the is_user flag.
 */
package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "redpack_list" list of GrabLuckyMoneyHistoryResp.
 */
public class GrabLuckyMoneyHistoryItem implements Serializable {
    public String hb_id;
    public String user_logo;
    public String title;
    public String base_treatment;
    public String is_user;
    /**
     * button_msg carries this row's button text.
     */
    public String button_msg;
    public String talk_id;
    public String company_true_name;
    public String job_id;
    public String amount;
    public String sub_title;
    public String true_name;
}
