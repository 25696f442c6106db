package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The positions by industry, and the hot ones.
 */
public class DzPositionData implements Serializable {

    public List<PositionListData> industries;
    public List<PositionListData> hots;
}
