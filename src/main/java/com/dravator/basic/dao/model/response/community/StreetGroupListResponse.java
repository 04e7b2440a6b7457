package com.dravator.basic.dao.model.response.community;

import com.dravator.basic.common.base.BaseResponse;

import java.io.Serializable;

/**
 * Reply of the request of the same name in data.CardListAdapter: the backend's envelope
 * (success, code, msg). No caller reads a payload of it yet.
 */
public class StreetGroupListResponse extends BaseResponse implements Serializable {
}
