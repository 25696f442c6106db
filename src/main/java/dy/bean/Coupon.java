package dy.bean;

import java.util.List;

/**
 * The coupons given to the company.
 */
public class Coupon {

    public List<CompanyCoupon> company_coupon;
}
