package com.dravator.basic.dao.logic.subscribe;

/**
 * Deleting the user's own posted video (a "pai pai"). Its class name tags the failures of that
 * request, which the vertical video page tells apart in handleError; no caller in this source
 * sends it.
 */
public class DeletePaiPaiLogic {
}
