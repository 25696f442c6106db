/*
 * Response bean whose data list holds one unread count per message type, each as an int pair.
 */
package dy.mvvm.data;

import dy.bean.JavaBaseBean;

import java.util.List;

public class UnReadCountResp extends JavaBaseBean{
    public List<UnReadData> data;

    public static class UnReadData{

        /**
         * msgType : 消息类型
         * unread : 未读消息总数
         */

        public int msgType;
        public int unread;
    }
}
