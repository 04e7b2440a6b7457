package com.dravator.basic.dao.presenter;

/**
 * Life of a screen's presenter: started once the screen exists, destroyed with it (pending
 * requests are then dropped).
 */
public interface BasePresenter {

    void start();

    void destroy();
}
