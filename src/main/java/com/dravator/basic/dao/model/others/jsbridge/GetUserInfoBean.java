package com.dravator.basic.dao.model.others.jsbridge;

import com.dravator.basic.dao.model.response.user.UserInfoBean;

/**
 * The answer to a web page asking for the user: empty when nobody is logged in; otherwise the
 * user's avatar, id, name and phone, the whole user (info) and the user in the pages' own form
 * (userInfo).
 */
public class GetUserInfoBean {
    public String avatar;
    public String id;
    public String name;
    public String phone;
    public UserInfoBean info;
    public XhJsUserInfoBean userInfo;
}
