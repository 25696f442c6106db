/*
 * Carries one public resultStatus string, the same shape as ChatMessageItemEvent.
 */
package com.hyphenate.easeui.model;

/**
 * 用来接收结果广播
 *
 */

public class MessageEvent {

    public String resultStatus;
}
