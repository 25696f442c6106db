/*
 * Two public string fields, plus a no-argument constructor that sets neither of them.
 */
package com.hyphenate.easeui.model;

/**
 * 交换联系方式返回
 *
 */

public class ExchangeContactEvent {

    public String exchange;
    public String msg_id;

    public ExchangeContactEvent() {}
}
