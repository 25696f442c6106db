/*
 * Holds one public resultStatus string, null until assigned, with no behavior.
 */
package com.hyphenate.easeui.model;

/**
 * 回调
 *
 */

public class ChatMessageItemEvent{

    public String resultStatus;
}
