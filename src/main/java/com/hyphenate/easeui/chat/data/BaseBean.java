/*
 * Serializable server reply envelope with public status, message, payload and id fields.
 */
package com.hyphenate.easeui.chat.data;

import java.io.Serializable;

public class BaseBean implements Serializable {

    public String code;
    public String msg;
    public String data;
    public String error;
    public int success;
    public String order_id;
    public String uid;

}
