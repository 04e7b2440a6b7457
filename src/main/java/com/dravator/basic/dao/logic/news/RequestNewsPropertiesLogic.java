package com.dravator.basic.dao.logic.news;

/**
 * The request of the listed contents' properties (their counts). Its class name tags the failures
 * of that request, which the search result tabs tell apart from a list failure; no caller in this
 * source sends it.
 */
public class RequestNewsPropertiesLogic {
}
