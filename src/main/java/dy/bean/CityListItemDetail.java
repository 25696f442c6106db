/*
 * One city with its province, with both ids and both names kept as strings.
 */
package dy.bean;

/**
 * One city.
 */
public class CityListItemDetail {

    public String city;
    public String city_id;
    public String province;
    public String province_id;
}
