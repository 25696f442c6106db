package dy.bean;

import java.io.Serializable;

/**
 * Whether a new red packet is waiting (is_find "1").
 */
public class FindLuckMoneyResp extends BaseBean {

    public Find list;

    public static class Find implements Serializable {

        public String is_find;
    }
}
