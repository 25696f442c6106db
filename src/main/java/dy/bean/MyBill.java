package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "list" list of MyWalletResp.
 */
public class MyBill implements Serializable {
    public int load_type;
    public String type;
    public String status;
    public String time;
    public String account;
    public String order_id;
    public int free_money;
}
