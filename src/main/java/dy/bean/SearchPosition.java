package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "list" list of SearchPositionResp.
 */
public class SearchPosition implements Serializable {
    public String position_name;
    public String position_id;
    public String count;
}
