package dy.bean;

import java.io.Serializable;

/**
 * A coupon of the company.
 */
public class CompanyCoupon implements Serializable {

    public String price;
    public String limit_price;
    public String end_time;
}
