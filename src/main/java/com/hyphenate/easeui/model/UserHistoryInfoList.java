/*
 * One entry of UserHistoryInfoResp's list: nine public string fields, all null until assigned,
 * with no methods.
 */
package com.hyphenate.easeui.model;

/**
 * 用户信息
 *
 */

public class UserHistoryInfoList {


    public String from_user_id;
    public String param;
    public String user_id;
    public String company_title;
    public String logo;
    public String position_titile;
    public String subtitle;
    public String true_name;
    public String company_id;
}
