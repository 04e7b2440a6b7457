// Stand-in for Umeng share SDK's platform enum (com.umeng.umsdk:share-core), which no registry serves.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    WEIXIN_FAVORITE,
    QQ,
    QZONE,
    SINA,
    DINGTALK,
    SMS,
    EMAIL,
    MORE
}
