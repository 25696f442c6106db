/*
 * Hot cities sit one level down at list.list, reusing CityListItemDetail for each city.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of User/getHotCityList.
 */
public class HotCityListResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public List<CityListItemDetail> list;
    }
}
