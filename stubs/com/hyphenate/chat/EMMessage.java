package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Small replacement of the Hyphenate (Easemob) IM SDK's EMMessage: only what this app calls.
 * A message lives on this device only: it keeps its body, its attributes and its state in memory.
 */
public class EMMessage {

    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD}

    public enum ChatType {Chat, GroupChat, ChatRoom}

    public enum Direct {SEND, RECEIVE}

    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    private static final AtomicLong sequence = new AtomicLong();

    private final String msgId;
    private final Type type;
    private final Direct direct;
    private final long msgTime;
    private final Map<String, Object> attributes = new ConcurrentHashMap<>();
    private ChatType chatType = ChatType.Chat;
    private Status status = Status.CREATE;
    private EMMessageBody body;
    private String from;
    private String to;
    private boolean unread;
    private boolean acked;
    private EMCallBack messageStatusCallback;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        this.msgTime = System.currentTimeMillis();
        this.msgId = msgTime + "-" + sequence.incrementAndGet();
    }

    private static EMMessage createSendMessage(Type type, EMMessageBody body, String to) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = to;
        message.body = body;
        return message;
    }

    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.to = EMClient.getInstance().getCurrentUser();
        message.unread = true;
        message.status = Status.SUCCESS;
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return createSendMessage(Type.TXT, new EMTextMessageBody(content), to);
    }

    /**
     * The time length is dropped and the body is a plain EMFileMessageBody, whereas the Hyphenate
     * SDK builds an EMVoiceMessageBody that keeps the length.
     */
    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String to) {
        return new File(filePath).exists() ? createSendMessage(Type.VOICE, new EMFileMessageBody(filePath), to) : null;
    }

    /**
     * sendOriginalImage is ignored here, whereas the SDK's image body records whether the
     * full-size image is to be sent.
     */
    public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginalImage, String to) {
        return new File(imagePath).exists() ? createSendMessage(Type.IMAGE, new EMImageMessageBody(imagePath), to) : null;
    }

    /**
     * Latitude and longitude are dropped and only the address is kept, whereas the SDK's location
     * body holds all three.
     */
    public static EMMessage createLocationSendMessage(double latitude, double longitude, String locationAddress, String to) {
        return createSendMessage(Type.LOCATION, new EMLocationMessageBody(locationAddress), to);
    }

    /**
     * The thumbnail path and time length are ignored and the body is a plain EMFileMessageBody,
     * unlike the SDK's EMVideoMessageBody.
     */
    public static EMMessage createVideoSendMessage(String videoPath, String thumbPath, int timeLength, String to) {
        return new File(videoPath).exists() ? createSendMessage(Type.VIDEO, new EMFileMessageBody(videoPath), to) : null;
    }

    public static EMMessage createFileSendMessage(String filePath, String to) {
        return new File(filePath).exists() ? createSendMessage(Type.FILE, new EMFileMessageBody(filePath), to) : null;
    }

    public void setAttribute(String key, String value) {
        put(key, value);
    }

    public void setAttribute(String key, int value) {
        put(key, value);
    }

    public void setAttribute(String key, long value) {
        put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        put(key, value);
    }

    public void setAttribute(String key, JSONObject value) {
        put(key, value);
    }

    public void setAttribute(String key, JSONArray value) {
        put(key, value);
    }

    private void put(String key, Object value) {
        // a map holds no null value: a null attribute is the same as an absent one
        if (value == null) {
            attributes.remove(key);
        } else {
            attributes.put(key, value);
        }
    }

    /**
     * Any attribute reads as its text.
     */
    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value != null ? value.toString() : defaultValue;
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /**
     * The other side of a one-to-one chat.
     */
    public String getUserName() {
        return direct == Direct.SEND ? to : from;
    }

    /**
     * The conversation the message belongs to: the other side, or the group or room it was sent to.
     */
    public String conversationId() {
        return chatType != ChatType.Chat ? to : getUserName();
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean isAcked() {
        return acked;
    }

    void setAcked(boolean acked) {
        this.acked = acked;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.messageStatusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return messageStatusCallback;
    }
}
