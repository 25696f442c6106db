/*
 * Wraps a ListView in a SwipeRefreshLayout and shows the messages of one conversation through
 * MessageAdapter. init opens the conversation and builds the adapter, and must run first: until it
 * does, each refresh method finds no adapter and does nothing. Each refresh posts its work to the
 * main looper, reloads the adapter's list from the conversation and may move the selection. Rows
 * are chosen by view type: text rows, note rows for every other message kind, and custom rows from
 * an optional provider, numbered after the four built-in types.
 */
package dy.huanxin.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.MessageListItemClickListener;
import com.hyphenate.easeui.utils.ScreenUtil;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one conversation, oldest on top, under a pull-to-refresh that loads older ones.
 * Text messages are drawn by HxEaseChatRowText, other kinds as a one-line note; a custom row
 * provider may draw some messages itself. The refresh methods may be called from any thread.
 */
public class HxEaseChatMessageList extends RelativeLayout {
    /**
     * View types 0 to 3 are the built-in rows; custom types from the provider follow from
     * TYPE_COUNT on.
     */
    private static final int TYPE_TXT_RECEIVE = 0;
    private static final int TYPE_TXT_SEND = 1;
    private static final int TYPE_OTHER_RECEIVE = 2;
    private static final int TYPE_OTHER_SEND = 3;
    private static final int TYPE_COUNT = 4;

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final ListView listView;
    /**
     * Main-thread handler: refresh calls from other threads are posted here, so the adapter and
     * ListView are touched only on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private EMConversation conversation;
    private MessageAdapter adapter;
    private MessageListItemClickListener itemClickListener;
    private boolean showUserNick;

    public HxEaseChatMessageList(Context context) {
        this(context, null);
    }

    public HxEaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setSelector(android.R.color.transparent);
        // Normal transcript mode scrolls to the newest row on a data change only when the list is
        // already at the bottom.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        swipeRefreshLayout.addView(listView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param chatType 1 one-to-one, 2 group, 3 chat room
     */
    public void init(String toChatUsername, int chatType, EaseCustomChatRowProvider customChatRowProvider) {
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EaseCommonUtils.getConversationType(chatType), true);
        // The adapter's constructor reads conversation, so the adapter is built only after the
        // conversation is set.
        adapter = new MessageAdapter(customChatRowProvider);
        listView.setAdapter(adapter);
        refreshSelectLast();
    }

    public void refresh() {
        handler.post(() -> {
            if (adapter != null) {
                adapter.reload();
            }
        });
    }

    public void refreshSelectLast() {
        handler.post(() -> {
            if (adapter != null) {
                adapter.reload();
                // Selects the last row, count minus one, so the newest message is in view.
                listView.setSelection(adapter.getCount() - 1);
            }
        });
    }

    public void refreshSeekTo(int position) {
        handler.post(() -> {
            if (adapter != null) {
                adapter.reload();
                listView.setSelection(position);
            }
        });
    }

    public EMMessage getItem(int position) {
        return adapter.getItem(position);
    }

    /**
     * Rows are made with the screen itself as their context (a themed layout may wrap it).
     */
    private Context activity() {
        Context context = getContext();
        // Unwraps context wrappers until it reaches an Activity or a context that wraps nothing,
        // so a theme wrapper around the screen yields the screen itself.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    public ListView getListView() {
        return listView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        this.itemClickListener = listener;
        // Rows take the listener in setUpView on each bind, so a redraw hands the new listener to
        // the visible rows.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class MessageAdapter extends BaseAdapter {
        private final EaseCustomChatRowProvider customChatRowProvider;
        private List<EMMessage> messages = new ArrayList<>();

        MessageAdapter(EaseCustomChatRowProvider customChatRowProvider) {
            this.customChatRowProvider = customChatRowProvider;
            messages = conversation.getAllMessages();
        }

        void reload() {
            // The list is fetched again rather than kept, so messages the conversation gained or
            // loaded since then are shown.
            messages = conversation.getAllMessages();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Four built-in types plus the provider's count; ListView needs every type that
            // getItemViewType returns to be below this.
            return TYPE_COUNT + (customChatRowProvider != null ? customChatRowProvider.getCustomChatRowTypeCount() : 0);
        }

        @Override
        public int getItemViewType(int position) {
            EMMessage message = getItem(position);
            if (customChatRowProvider != null) {
                int custom = customChatRowProvider.getCustomChatRowType(message);
                // A provider type of 0 or less means the provider does not draw this message;
                // custom type 1 maps to 4 and type 2 to 5.
                if (custom > 0) {
                    return TYPE_COUNT + custom - 1;
                }
            }
            // Text and other messages are split by direction, so sent and received rows never
            // recycle into each other.
            boolean sent = message.direct() == EMMessage.Direct.SEND;
            if (message.getType() == EMMessage.Type.TXT) {
                return sent ? TYPE_TXT_SEND : TYPE_TXT_RECEIVE;
            }
            return sent ? TYPE_OTHER_SEND : TYPE_OTHER_RECEIVE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            // ListView hands back a convertView of the same view type, so a reused row is already
            // the right class and only needs setUpView.
            EaseChatRow row = (EaseChatRow) convertView;
            if (row == null) {
                int type = getItemViewType(position);
                if (type >= TYPE_COUNT) {
                    // The provider is non-null here, because only it yields types from TYPE_COUNT
                    // on.
                    row = customChatRowProvider.getCustomChatRow(message, position, this);
                } else if (type == TYPE_TXT_SEND || type == TYPE_TXT_RECEIVE) {
                    row = new HxEaseChatRowText(activity(), message, position, this);
                } else {
                    row = new NoteChatRow(activity(), message, position, this);
                }
            }
            // Every row, new or reused, is bound to the message at this position with the current
            // click listener.
            row.setUpView(message, position, itemClickListener);
            return row;
        }
    }

    /**
     * A message that is not text (picture, voice, location, video, file): one line saying what it
     * is, on the sender's side, with the sender's nick in group chats.
     */
    private class NoteChatRow extends EaseChatRow {
        private TextView noteView;

        NoteChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
            super(context, message, position, adapter);
        }

        @Override
        protected void onInflatView() {
            // 12dp on each side and half of that, 6dp, above and below.
            int padding = ScreenUtil.instance(context).dip2px(12);
            noteView = new TextView(context);
            noteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            noteView.setTextColor(Color.DKGRAY);
            noteView.setPadding(padding, padding / 2, padding, padding / 2);
            // The gravity is fixed at inflation from the message direction. Recycling stays within
            // one direction, because sent and received messages of this kind are separate view
            // types.
            noteView.setGravity(message.direct() == EMMessage.Direct.SEND ? Gravity.END : Gravity.START);
            addView(noteView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        @Override
        protected void onFindViewById() {
        }

        @Override
        protected void onSetUpView() {
            String note = EaseCommonUtils.getMessageDigest(message);
            // Received messages are prefixed with getFrom, the sender's chat id, when showUserNick
            // is set, giving dz12：followed by the digest.
            if (showUserNick && message.direct() == EMMessage.Direct.RECEIVE) {
                note = message.getFrom() + "：" + note;
            }
            noteView.setText(note);
        }

        @Override
        protected void onUpdateView() {
            // An update of this row redraws the whole list through the adapter.
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void onBubbleClick() {
        }
    }
}
