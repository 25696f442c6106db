/*
 * Wraps a public list of UserInfoListItem records, null until assigned.
 */
package com.hyphenate.easeui.model;

import java.util.List;

/**
 * 用户信息
 *
 */

public class UserInfoList {
   public List<UserInfoListItem> userlist;
}
