package dy.job;

import java.util.List;

/**
 * One district of a city as the API returns it. Numeric values such as ids and addtime arrive as
 * strings.
 */
public class CityDistrictListItem {
    /**
     *      "city_id": "28",
     "district_id": "168",
     "title": "双流",
     "is_show": "no",
     "addtime": "1068015652",
     "status": "yes",
     "order_index": "0"
     */

    public String city_id;
    public String district_id;
    public String title;
    public String is_show;
    public String addtime;
    public String status;
    public String order_index;

    /**
     * Areas nested under this district.
     */
    public List<AreaListItem> areaList;

}
