package dy.bean;

import java.util.List;

/**
 * Reply of getOpenCity: the cities with stores.
 */
public class AllCity extends JavaBaseBean {

    public List<AllCityItem> data;
}
