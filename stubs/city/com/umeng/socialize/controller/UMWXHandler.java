/* Stand-in for the Umeng social SDK v3 (not served): plain, shares nothing, sign-in answers not signed in. */
package com.umeng.socialize.controller;

public class UMWXHandler {
    public void setWXTitle(String title) {}
    public void setCircleTitle(String title) {}
}
