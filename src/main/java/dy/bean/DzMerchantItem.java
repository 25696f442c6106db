package dy.bean;

/**
 * A nearby store that can be claimed; a null merchant_id marks the "loading" row.
 */
public class DzMerchantItem {

    public String merchant_id;
    public String full_name;
    public String address;
    public String dist;
    public String logo;
    public String lat;
    public String lng;
    public String group_id;
    public String group_title;
    public String industry_id;
    public String brand_title;
    public String mechart_title;
}
