package dy.bean;

import com.baidu.mapapi.search.core.PoiInfo;

import java.io.Serializable;

/**
 * A place found on the map, and whether it is the one chosen.
 */
public class MyPoiInfo implements Serializable {
    public PoiInfo info;
    public boolean isSelect;
}
