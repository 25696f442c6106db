/*
 * Repeats a subset of ChatMessageEvent's fields, without the merchant, job or question ones, and
 * has no methods or validation.
 */
package com.hyphenate.easeui.model;

/**
 * 回调
 */

public class HistoryMessageEvent {
    public String resultStatus;

    public String interviewId;

    public String interview_time;
    public String phone_number;
    public String contact;
    public String address;
    // 岗位名称
    public String title;
    // 预计工资
    public String first_salary;
}
