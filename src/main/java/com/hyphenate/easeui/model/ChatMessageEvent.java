/*
 * Mutable holder of public String fields with no methods or checks; each field stays null until a
 * caller assigns it.
 */
package com.hyphenate.easeui.model;

/**
 * 回调
 *
 */

public class ChatMessageEvent {
    public String resultStatus;

    public String interviewId;
    /**
     * 公司的Merchant_id
     */
    public String merchant_id;

    public String interview_time;
    public String phone_number;
    public String contact;
    public String address;
    // 岗位名称
    public String title;
    // 预计工资
    public String first_salary;

    public String job_id;

    /**
     * cs_question and cs_answer are set independently, and nothing here keeps them paired.
     */
    public String cs_question;
    public String cs_answer;
}
