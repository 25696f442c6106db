package dy.bean;

/**
 * One area (province, city or district) of the address lists.
 */
public class AddressItem {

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
}
