/*
 * Maps the server's reply to a list of positions, each carrying only its title.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getContactPosition.
 */
public class ContactPositionResp extends BaseBean {

    public List<Position> list;

    public static class Position implements Serializable {

        public String title;
    }
}
