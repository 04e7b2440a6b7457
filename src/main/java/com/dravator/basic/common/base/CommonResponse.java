package com.dravator.basic.common.base;

/**
 * Reply of the write endpoints (follow, comment, report ...) that carry no payload beyond the
 * envelope. {@code _response} holds the plain text of the reply's "response" field, which some
 * endpoints use for the message to show.
 */
public class CommonResponse extends BaseResponse {

    @com.google.gson.annotations.SerializedName("response")
    public String _response;

    public String getResponse() {
        return _response != null ? _response : msg;
    }
}
