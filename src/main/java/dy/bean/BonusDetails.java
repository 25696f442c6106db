package dy.bean;

import java.util.List;

/**
 * Reply of BillDetails: the bonus bill.
 */
public class BonusDetails extends BaseBean {

    public List<BonusDetailsData> list;
}
