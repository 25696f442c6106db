package dy.bean;

import java.io.Serializable;

/**
 * One city of AllCity.
 */
public class AllCityItem implements Serializable {

    public String city_id;
    public String title;
}
