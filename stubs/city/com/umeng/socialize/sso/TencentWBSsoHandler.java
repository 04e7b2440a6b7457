/* Stand-in for the Umeng social SDK v3 (not served): plain, shares nothing, sign-in answers not signed in. */
package com.umeng.socialize.sso;

public class TencentWBSsoHandler extends com.umeng.socialize.controller.UMSsoHandler {}
