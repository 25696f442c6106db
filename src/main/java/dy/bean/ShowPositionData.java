package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A titled group of positions to pick from.
 */
public class ShowPositionData implements Serializable {
    public String title;
    public List<PositionListData> showPositionDataItem;
}
