package dy.bean;

/**
 * Row of the address pickers (AddressAdapter): a copy of an AddressItem, or a store
 * (title and merchant_id) in the assignment picker.
 */
public class AddressItemBean {

    public String area_id;
    public String district_id;
    public String city_id;
    public String is_hot;
    public String province_id;
    public String country_id;
    public String title;
    public String is_show;
    public String order_index;
    public String status;
    public String addtime;
    public String is_list;
    public String merchant_id;
}
