package com.dravator.basic.dao.logic.subscribe;

/**
 * Names the phone's registration check of the certification forms (CollectMediaInfoPresenter tags it with this class's
 * name; the forms' handleError tells the failed request by it).
 */
public class MediaCheckRegisterLogic {
}
