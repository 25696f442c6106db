/*
 * Holds the jp/app/v1/msg/zpkbMsg01List reply. Under "data" comes a page of MessageList entries,
 * with paging under "page".
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of jp/app/v1/msg/zpkbMsg01List.
 */
public class MessageData extends JavaBaseBean {
    public DataInfo data;

    /**
     * The "data" object.
     */
    public static class DataInfo implements Serializable {
        public List<MessageList> list;
        public PageInfo page;
    }
}
