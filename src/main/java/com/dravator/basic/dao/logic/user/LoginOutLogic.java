package com.dravator.basic.dao.logic.user;

/**
 * Names the log-out request (ModifyUserInfoPresenter tags it with this class's name; the settings
 * page's handleError tells the failed request by it).
 */
public class LoginOutLogic {
}
