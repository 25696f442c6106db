/*
 * Reply envelope that adds a list field held as a plain string.
 */
package com.hyphenate.easeui.chat.data;

public class SimpleMsgResp extends BaseBean{
    public String list;
}
