package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "list" list of HistoryResp.
 */
public class HistoryItem implements Serializable {
    public String id;
    public String num;
    public String title;
    public String money_title;
}
