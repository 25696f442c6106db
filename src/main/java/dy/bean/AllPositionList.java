package dy.bean;

import java.util.List;

/**
 * A page of published positions.
 */
public class AllPositionList extends BaseBean {

    public List<PositionItem> list;
    public PageInfo page;
}
