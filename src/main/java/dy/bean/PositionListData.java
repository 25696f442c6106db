package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of the "showPositionDataItem" list of ShowPositionData.
 */
public class PositionListData implements Serializable {
    public String title;
    public int industry_id;
    public List<PositionListItem> positions;
    public String position_id;
    public String industry_title;
}
