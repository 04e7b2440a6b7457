package com.dravator.basic.dao.model.others.jsbridge;

/**
 * The logged-in user in the form the web pages read (field names as the pages expect them).
 */
public class XhJsUserInfoBean {
    public String userid;
    public String picurl;
    public String username;
    public String telephone;
    public String real_name;
    public String m2ouid;
    /** The verify state as text. */
    public String real_name_certificate;
    public String userTokenKey;
    public String user_identification;
    public String sourceId;
}
