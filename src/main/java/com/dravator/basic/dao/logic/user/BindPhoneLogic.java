package com.dravator.basic.dao.logic.user;

/**
 * Names the phone requests of the bind / change phone page (BindOrModifyPhonePresenter tags them
 * with this class's name for handleError).
 */
public class BindPhoneLogic {
}
