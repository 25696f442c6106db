package dy.dz.fragment;

import com.hyphenate.easeui.model.UserInfoListItem;

/**
 * Messages tab of the employer: the same list, whose chats are with job seekers ("dy" + user id).
 */
public class MyDzConversationFragment extends MyConversationFragment {

    @Override
    protected String chatIdOf(UserInfoListItem item) {
        return "dy" + item.user_id;
    }
}
