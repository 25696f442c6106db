package dy.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Posted with the store data when a store is created during registration.
 */
public class CreatMerchantSuccessLoginEvent {

    public String tag;
    public String address;
    public String lat;
    public String lng;
    public String bd_uid;
    public String detail_url;
    public String industry_id;
    public String group_id;
    public String group_name;
    public String company_title;
    public String full_name;
    public ArrayList<UpdatePhoto> merchantItems;
    public ArrayList<UpdatePhoto> jobItems;
}
