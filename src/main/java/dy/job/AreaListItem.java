/*
 * Holds one area record's fields, all as public strings.
 */
package dy.job;

public class AreaListItem {

	public String area_id;
	public String city_id;
	public String district_id;
	public String title;
	public String add_time;
	public String order_index;
	public String is_show;
	public String status;
}
