package com.dravator.basic.dao.model.response.integral;

import com.dravator.basic.common.base.BaseResponse;

import java.io.Serializable;

/**
 * Reply of the request of the same name in data.CardListAdapter: the backend's envelope
 * (success, code, msg). No caller reads a payload of it yet.
 */
public class IntegralDaysTaskResponse extends BaseResponse implements Serializable {
}
