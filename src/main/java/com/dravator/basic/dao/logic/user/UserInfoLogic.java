package com.dravator.basic.dao.logic.user;

/**
 * Names one of the me page's requests, the user's profile (LoginPresenter tags it with this
 * class's name; the page's handleError tells the failed request by it).
 */
public class UserInfoLogic {
}
