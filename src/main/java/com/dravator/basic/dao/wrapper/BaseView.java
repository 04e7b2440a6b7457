package com.dravator.basic.dao.wrapper;

/**
 * What every screen driven by a presenter offers it.
 *
 * @param <P> the screen's presenter contract
 */
public interface BaseView<P> {

    void setPresenter(P presenter);

    /**
     * A request failed.
     *
     * @param showError true when the failure should be shown to the user
     * @param tag       which request failed (a logic class name or the request's name)
     * @param code      HTTP status, -1 without one, or a request-specific flag
     * @param msg       the failure's message
     */
    void handleError(boolean showError, String tag, int code, String msg);
}
