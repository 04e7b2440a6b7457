/* Stand-in for the Umeng social SDK v3 (not served): plain, shares nothing, sign-in answers not signed in. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA { DOUBAN, EMAIL, QQ, QZONE, RENREN, SINA, SMS, TENCENT, WEIXIN, WEIXIN_CIRCLE }
