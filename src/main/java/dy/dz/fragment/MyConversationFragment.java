/*
 * Builds the job seeker's message tab in code and fills it with the device's one-to-one chats,
 * newest first. onCreateView lays out a title, a ListView with two fixed entry rows as headers, an
 * empty-list footer and ConversationAdapter over the conversations field. refresh runs on resume
 * and whenever the fragment is shown again. It reloads that list from the chat SDK, then asks the
 * server for names and pictures. userInfoHandler writes them into the users kept by DemoHelper and
 * redraws. chatIdOf turns a server record into a chat id and is what MyDzConversationFragment
 * overrides.
 */
package dy.dz.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.UserInfoListItem;
import com.hyphenate.easeui.model.UserInfoResp;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenroro.xiaomei.cp.R;

import dy.activity.DemoHelper;
import dy.controller.CommonController;
import dy.dz.DzMessageActivity;
import dy.dz.DzSystemMessageActivity;
import dy.huanxin.ui.ChatActivity;
import dy.util.XiaoMeiApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Messages tab of the job seeker: the system and recruitment notices, then the chats stored on
 * this device, latest first, each with the other side's name and picture, its last message, time
 * and unread mark; a chat opens ChatActivity. The job seeker chats with companies ("dz" + company id).
 */
public class MyConversationFragment extends SuperFragment {
    /**
     * Shared by refresh, getUserInfo and the adapter. The adapter reads it directly, so it is
     * cleared and refilled in place, never replaced.
     */
    private final List<EMConversation> conversations = new ArrayList<>();
    private ConversationAdapter adapter;
    private DisplayImageOptions options;
    private TextView tvEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScreenUtil screen = ScreenUtil.instance(getActivity());
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(getResources().getColor(R.color.white));

        TextView tvTop = new TextView(getActivity());
        tvTop.setText("消息");
        tvTop.setGravity(Gravity.CENTER);
        tvTop.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTop.setTextColor(getResources().getColor(R.color.black));
        // The title bar is a fixed 48dp, converted to pixels for this screen.
        root.addView(tvTop, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screen.dip2px(48)));

        ListView lvConversation = new ListView(getActivity());
        // Both entry rows are headers, so they sit above the chats and scroll with them. They are
        // added before setAdapter, which older ListView versions require.
        lvConversation.addHeaderView(entryRow(inflater, lvConversation, "系统消息", "系统快报", DzSystemMessageActivity.class));
        lvConversation.addHeaderView(entryRow(inflater, lvConversation, "招聘消息", "招聘快报", DzMessageActivity.class));
        tvEmpty = new TextView(getActivity());
        tvEmpty.setText("暂无聊天消息");
        tvEmpty.setTextColor(Color.GRAY);
        tvEmpty.setGravity(Gravity.CENTER);
        tvEmpty.setPadding(0, screen.dip2px(40), 0, 0);
        // A height of 0 with weight 1 lets the list fill whatever height the 48dp title leaves.
        root.addView(lvConversation, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        // Avatars show the default picture while loading, when the user has no avatar address and
        // when loading fails. They are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big)
                .showImageForEmptyUri(R.drawable.user_logo_default_big)
                .showImageOnFail(R.drawable.user_logo_default_big)
                .cacheInMemory(true)
                .cacheOnDisk(true).build();
        // The empty-list text is a footer marked not selectable, so it sits below the header rows,
        // and refresh switches its visibility.
        lvConversation.addFooterView(tvEmpty, null, false);
        adapter = new ConversationAdapter(inflater);
        lvConversation.setAdapter(adapter);
        this.view = root;
        return root;
    }

    /**
     * Inflates the same row layout as a chat, blanks the time, hides the unread mark and shows the
     * content area instead of the loading one. Tapping the row opens the given screen.
     */
    private View entryRow(LayoutInflater inflater, ViewGroup parent, String title, String content, Class<?> screen) {
        View row = inflater.inflate(R.layout.message_list_item, parent, false);
        ((TextView) row.findViewById(R.id.tTopicTitle)).setText(title);
        ((TextView) row.findViewById(R.id.tvContent)).setText(content);
        ((TextView) row.findViewById(R.id.tvTime)).setText("");
        ((ImageView) row.findViewById(R.id.ivUserHeadIcon)).setImageResource(R.drawable.user_logo_default_big);
        row.findViewById(R.id.ivMessageFlag).setVisibility(View.GONE);
        row.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
        row.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
        row.findViewById(R.id.rlMessageListRoot).setOnClickListener(v -> startActivity(new Intent(getActivity(), screen)));
        return row;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    /**
     * Reads the stored chats again, then asks the server for the names and pictures of their other
     * sides.
     */
    public void refresh() {
        // refresh may be called before onCreateView has built the adapter and tvEmpty; it then
        // does nothing.
        if (adapter == null) {
            return;
        }
        conversations.clear();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Only one-to-one chats with at least one message are kept. The sort and each row read
            // the last message, so it must not be null.
            if (conversation.getLastMessage() != null && conversation.getType() == EMConversation.EMConversationType.Chat) {
                conversations.add(conversation);
            }
        }
        // Comparing b before a orders by last message time, descending: a chat last active at time
        // 200 lands above one at 100.
        Collections.sort(conversations, (a, b) ->
                Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime()));
        adapter.notifyDataSetChanged();
        // The footer text shows only when no chat was kept; the header rows stay either way.
        tvEmpty.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
        getUserInfo();
    }

    private void getUserInfo() {
        // With no chats, no request is sent.
        if (conversations.isEmpty()) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (EMConversation conversation : conversations) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            // Ids are joined by commas: two chats dz12 and dz34 give ids=dz12,dz34.
            ids.append(conversation.conversationId());
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ids", ids.toString());
        CommonController.getInstance().postNoProgressDialog(XiaoMeiApi.GETEASEMOBLIST, params, getActivity(), userInfoHandler, UserInfoResp.class);
    }

    private final Handler userInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            UserInfoResp resp = (UserInfoResp) msg.obj;
            if (resp == null || resp.list == null || resp.list.userlist == null) {
                return;
            }
            for (UserInfoListItem item : resp.list.userlist) {
                // The server record is mapped back to a chat id through chatIdOf, so this updates
                // the same user object the adapter looks up by conversation id.
                EaseUser user = DemoHelper.getInstance().getUserInfo(chatIdOf(item));
                // An empty true_name keeps the nick already stored, while the avatar is always
                // overwritten with whatever logo holds.
                if (!TextUtils.isEmpty(item.true_name)) {
                    user.setNick(item.true_name);
                }
                user.setAvatar(item.logo);
            }
            // Rows read the nick and avatar when they are bound, so a redraw is enough to show the
            // new values.
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * The chat id of a user the server describes: here the company.
     */
    protected String chatIdOf(UserInfoListItem item) {
        // The company id with the dz prefix: company 12 gives dz12.
        return "dz" + item.company_id;
    }

    private void openChat(String userId) {
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("userId", userId);
        // The current nick is passed along with the chat id; ChatActivity stores a non-empty one
        // back on the same user.
        intent.putExtra("nickName", DemoHelper.getInstance().getUserInfo(userId).getNick());
        startActivity(intent);
    }

    private static String timeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // Today means the same year and the same day of year. A message from today shows HH:mm,
        // such as 09:05; an earlier one shows MM-dd, month then day.
        boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.getDefault()).format(new Date(time));
    }

    private class ConversationAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        ConversationAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The content and loading areas are switched only when a row is inflated, since
            // nothing else changes them, so a recycled row keeps those settings.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.message_list_item, parent, false);
                convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
            }
            EMConversation conversation = getItem(position);
            EaseUser user = DemoHelper.getInstance().getUserInfo(conversation.conversationId());
            EMMessage last = conversation.getLastMessage();
            ((TextView) convertView.findViewById(R.id.tTopicTitle)).setText(user.getNick());
            ((TextView) convertView.findViewById(R.id.tvContent)).setText(EaseCommonUtils.getMessageDigest(last));
            ((TextView) convertView.findViewById(R.id.tvTime)).setText(timeText(last.getMsgTime()));
            convertView.findViewById(R.id.ivMessageFlag)
                    .setVisibility(conversation.getUnreadMsgCount() > 0 ? View.VISIBLE : View.GONE);
            imageLoader.displayImage(user.getAvatar(), (ImageView) convertView.findViewById(R.id.ivUserHeadIcon), options);
            // The listener is set on each bind, so a recycled row opens the chat it now shows.
            convertView.findViewById(R.id.rlMessageListRoot).setOnClickListener(v -> openChat(conversation.conversationId()));
            return convertView;
        }
    }
}
