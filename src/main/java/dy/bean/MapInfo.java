package dy.bean;

import java.io.Serializable;

/**
 * A map app installed on the device: its name and package.
 */
public class MapInfo implements Serializable {
    public String name;
    public String packageName;
}
