/*
 * Public fields only; amount is a string, and isFirst defaults to false.
 */
package com.hyphenate.easeui.model;

/**
 * 领取
 *
 */

public class LuckyMoneyGetEvent {

    public String hb_id;
    // 金额
    public String amount;
    public String user_id;

    public boolean isFirst;
}
