/*
 * Holds the FastRecruit/getUserListByOrder reply as a list of people.
 */
package dy.bean;

import java.util.ArrayList;

/**
 * Reply of FastRecruit/getUserListByOrder.
 */
public class OrderResp extends BaseBean {
    public ArrayList<OrderData> list;
}
