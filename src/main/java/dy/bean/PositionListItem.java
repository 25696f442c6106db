package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "positions" list of PositionListData.
 */
public class PositionListItem implements Serializable {
    public String industry_id;
    public String position_id;
    public String title;
    public String index_id;
}
