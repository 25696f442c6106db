/*
 * One page of guest entries, with paging details in "pageInfo" beside the list.
 */
package dy.bean.applyResume;

import dy.bean.BaseBean;
import dy.bean.PageInfo;

import java.util.ArrayList;

/**
 * Reply of FastRecruit/getTalkbyJob.
 */
public class GuestResp extends BaseBean {
    public PageInfo pageInfo;
    public ArrayList<GuestInfolist> list;
}
