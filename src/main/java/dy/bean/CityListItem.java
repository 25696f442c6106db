package dy.bean;

import java.util.List;

/**
 * A province of city.json / getCityListV2 with its cities.
 */
public class CityListItem {

    public Info info;
    public List<CityListItemDetail> list;

    public static class Info {

        public String title;
    }
}
