package com.dravator.basic.dao.model.params.user;

/** The phone asked about: whether an account is already registered with it. */
public class IsNeedMergeParams extends SendCodeParams {
}
