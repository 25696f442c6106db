/*
 * Event payload carrying the selected province, city and area ids and names.
 */
package dy.event;

public class CityInfoListEvent {

	public String province_id;
	public String cityId;
	public String cityName;
	public String distric_id;
	public String areaId;
	public String areaName;
};
