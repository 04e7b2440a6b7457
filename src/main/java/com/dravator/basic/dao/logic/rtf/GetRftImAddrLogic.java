package com.dravator.basic.dao.logic.rtf;

/**
 * The chat room's IM server address request. Its class name tags the request's failures; the live
 * page's chat in this source talks to the backend through {@link RftApi}, so nothing sends it.
 */
public class GetRftImAddrLogic {
}
