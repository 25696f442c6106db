package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "list" list of OrderResp.
 */
public class OrderData implements Serializable {
    public String logo;
    public String true_name;
    public String dist;
}
