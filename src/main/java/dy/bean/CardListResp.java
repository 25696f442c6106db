package dy.bean;

import java.util.List;

/**
 * Reply of showNearbyUser.
 */
public class CardListResp extends BaseBean {

    public List<CardListItem> list;
}
