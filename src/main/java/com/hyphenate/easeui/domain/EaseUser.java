package com.hyphenate.easeui.domain;

/**
 * A chat user as shown on screen: the chat id, the nick name (the id until one is known) and the
 * avatar url.
 */
public class EaseUser {
    private final String username;
    private String nick;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
        this.nick = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
