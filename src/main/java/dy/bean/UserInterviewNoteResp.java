package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of User/getUserInterviewNote.
 */
public class UserInterviewNoteResp extends BaseBean {
    public List<Item> list;

    /**
     * One entry of the "list" list.
     */
    public static class Item implements Serializable {
        public String id;
        public String title;
    }
}
