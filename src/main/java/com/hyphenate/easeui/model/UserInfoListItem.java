package com.hyphenate.easeui.model;

/**
 * 需要的有用户头像，用户名，用户id,和公司id
 *
 */

public class UserInfoListItem {

    // 用户Logo
    public String logo;
    // 真实姓名
    public String true_name;
    // 用户id
    public String user_id;
    // 公司id
    public String company_id;
    // CS客服ID
    public String tt_id;
}
