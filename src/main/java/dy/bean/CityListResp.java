package dy.bean;

import java.util.List;

/**
 * Reply of getCityListV2: group 0 holds the hot cities.
 */
public class CityListResp extends BaseBean {

    public List<CityListItem> list;
}
