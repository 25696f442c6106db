/*
 * A page of lazy-mode history rows with its paging info.
 */
package dy.bean;

import java.util.List;

/**
 * Reply of FastRecruit/getOpenLazyModeHistory.
 */
public class HistoryResp extends BaseBean {
    public PageInfo pageInfo;
    public List<HistoryItem> list;
}
