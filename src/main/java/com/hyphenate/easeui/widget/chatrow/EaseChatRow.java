/*
 * Base for message-list rows built in code: a vertical stack of the time line, the subclass's
 * content, a line with the sending spinner or failure mark, and a hidden avatar view that still
 * carries a click listener. setUpView binds a message, decides from the adapter's previous item
 * whether to show the time, sets the state views and attaches click handlers that give the list
 * listener the first say. setMessageSendCallback ties the message's status callbacks to
 * onUpdateView on the UI thread. onInflatView and onFindViewById run once while constructing,
 * onSetUpView on every bind.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.MessageListItemClickListener;
import com.hyphenate.easeui.utils.ScreenUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One row of the message list: the time (when it is more than five minutes after the row above),
 * the message as the subclass lays it out (onInflatView, onFindViewById, onSetUpView), and for a sent
 * message its sending state (progress, or a resend mark when it failed).
 * A row is reused for other messages of the same kind through setUpView.
 */
public abstract class EaseChatRow extends LinearLayout {
    protected static final String TAG = EaseChatRow.class.getSimpleName();
    /**
     * Five minutes in milliseconds, 300000; a row shows its time only when its message is later
     * than the previous one by more than this.
     */
    private static final long TIME_GAP = 5 * 60 * 1000;

    protected LayoutInflater inflater;
    protected Context context;
    protected Activity activity;
    protected BaseAdapter adapter;
    protected EMMessage message;
    protected int position;

    protected TextView timeStampView;
    protected ImageView userAvatarView;
    protected ProgressBar progressBar;
    protected ImageView statusView;

    protected MessageListItemClickListener itemClickListener;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        // The context must be an Activity, since updateView posts to its UI thread.
        this.activity = (Activity) context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        // initView calls the subclass hooks from this constructor, before the subclass's own field
        // initializers and constructor body run, so the hooks must not depend on fields the
        // subclass sets itself.
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        ScreenUtil screen = ScreenUtil.instance(context);

        timeStampView = new TextView(context);
        timeStampView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        timeStampView.setTextColor(Color.GRAY);
        timeStampView.setGravity(Gravity.CENTER);
        timeStampView.setPadding(0, screen.dip2px(8), 0, screen.dip2px(4));
        addView(timeStampView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The subclass adds its views here, so they sit between the time line and the state line.
        onInflatView();

        LinearLayout stateLayout = new LinearLayout(context);
        stateLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        stateLayout.addView(progressBar, new LayoutParams(screen.dip2px(16), screen.dip2px(16)));
        statusView = new ImageView(context);
        statusView.setImageResource(android.R.drawable.stat_notify_error);
        statusView.setVisibility(GONE);
        stateLayout.addView(statusView, new LayoutParams(screen.dip2px(20), screen.dip2px(20)));
        stateLayout.setPadding(0, 0, screen.dip2px(16), 0);
        addView(stateLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // the avatar is not drawn by the row layouts; clicks on it still reach the list listener
        userAvatarView = new ImageView(context);
        userAvatarView.setVisibility(GONE);
        addView(userAvatarView);

        // Called last so the subclass can look up any of the views added above.
        onFindViewById();
    }

    /**
     * Shows a message in this row.
     */
    public void setUpView(EMMessage message, int position, MessageListItemClickListener itemClickListener) {
        // Set first because setUpBaseView, onSetUpView and the click handlers all read these
        // fields.
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        setUpBaseView();
        onSetUpView();
        setClickListener();
    }

    private void setUpBaseView() {
        // Example: previous message at 10:00:00 and this one at 10:05:00 give a gap of exactly
        // 300000 ms, not more, so the time is hidden; at 10:05:01 it shows. The first row always
        // shows it.
        EMMessage previous = position > 0 ? (EMMessage) adapter.getItem(position - 1) : null;
        if (previous == null || message.getMsgTime() - previous.getMsgTime() > TIME_GAP) {
            timeStampView.setText(timeText(message.getMsgTime()));
            timeStampView.setVisibility(VISIBLE);
        } else {
            timeStampView.setVisibility(GONE);
        }
        boolean sent = message.direct() == EMMessage.Direct.SEND;
        // Only sent messages show a state: the spinner while in progress, the error mark after
        // failure, and neither for received messages.
        progressBar.setVisibility(sent && message.status() == EMMessage.Status.INPROGRESS ? VISIBLE : GONE);
        statusView.setVisibility(sent && message.status() == EMMessage.Status.FAIL ? VISIBLE : GONE);
    }

    private static String timeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        // The same calendar day gives only the time; any other day, including the same date in
        // another year, adds month and day. Formatting uses the default locale and time zone.
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    private void setClickListener() {
        setOnClickListener(v -> {
            // The list listener may claim the click by returning true; otherwise, or when there is
            // no listener, the row's own onBubbleClick runs.
            if (itemClickListener == null || !itemClickListener.onBubbleClick(message)) {
                onBubbleClick();
            }
        });
        setOnLongClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onBubbleLongClick(message);
            }
            // The long press is always consumed, even with no listener, so no plain click follows
            // it.
            return true;
        });
        statusView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onResendClick(message);
            }
        });
        userAvatarView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The id passed is the current user for a sent message and the sender for a
                // received one.
                itemClickListener.onUserAvatarClick(message.direct() == EMMessage.Direct.SEND
                        ? EMClient.getInstance().getCurrentUser() : message.getFrom());
            }
        });
    }

    /**
     * Redraws the row whenever the sending state of its message changes.
     */
    protected void setMessageSendCallback() {
        // Success, error and progress all redraw; the status is read again in updateView rather
        // than taken from the callback arguments.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                updateView();
            }

            @Override
            public void onError(int code, String error) {
                updateView();
            }

            @Override
            public void onProgress(int progress, String status) {
                updateView();
            }
        });
    }

    private void updateView() {
        // Posted to the UI thread so the callbacks may arrive on any thread; only onUpdateView
        // runs here, so the base spinner and error mark change on the next setUpView.
        activity.runOnUiThread(() -> {
            if (message.status() == EMMessage.Status.FAIL) {
                Toast.makeText(activity, "发送失败", Toast.LENGTH_SHORT).show();
            }
            onUpdateView();
        });
    }

    protected abstract void onInflatView();

    protected abstract void onFindViewById();

    protected abstract void onUpdateView();

    protected abstract void onSetUpView();

    protected abstract void onBubbleClick();
}
