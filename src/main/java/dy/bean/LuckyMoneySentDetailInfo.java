package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "list" list of LuckyMoneySentListResp.
 */
public class LuckyMoneySentDetailInfo implements Serializable {
    public String true_name;
    public String logo;
    public String expected_job_position;
    public String amount;
    public String time;
}
