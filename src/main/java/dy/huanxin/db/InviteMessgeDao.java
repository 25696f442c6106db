package dy.huanxin.db;

import android.content.Context;

import dy.huanxin.domain.InviteMessage;

/**
 * The invitation messages (contact and group invitations) of the chat, and how many are unread.
 */
public class InviteMessgeDao {

    public InviteMessgeDao(Context context) {
    }

    /**
     * @return the id of the stored message
     */
    public Integer saveMessage(InviteMessage message) {
        return DemoDBManager.getInstance().saveMessage(message);
    }

    public void saveUnreadMessageCount(int count) {
        DemoDBManager.getInstance().setUnreadNotifyCount(count);
    }

    public int getUnreadMessagesCount() {
        return DemoDBManager.getInstance().getUnreadNotifyCount();
    }
}
