package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "data" list of MyCardListResp.
 */
public class MyCard implements Serializable {
    public String bank_name;
    public String card_type;
    public String bank_card;
    public String card_id;
}
