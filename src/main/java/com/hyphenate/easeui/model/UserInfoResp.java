/*
 * Nests UserInfoList, so the items sit two levels down, at list.userlist.
 */
package com.hyphenate.easeui.model;

/**
 * 用户信息
 *
 */

public class UserInfoResp {

    public UserInfoList list;
}
