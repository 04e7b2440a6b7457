package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.others.InstitutionBean;
import com.dravator.basic.dao.model.response.news.CqljPolicyBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.BaseView;

import java.util.List;

/**
 * Contract of the policy library page: the issuing institutions, one tab each (the parent page),
 * and each institution's policies, a page at a time (the list of one tab). Each page implements
 * the answer it asks for.
 */
public interface CqljPolicyWrapper {

    interface View extends BaseView<Presenter> {
        /** The institutions; an empty list when the server has none. */
        default void handleLabel(List<InstitutionBean> institutions) {
        }

        /** A page of the label's policies; an empty list when there are no more. */
        default void handleList(List<CqljPolicyBean> policies) {
        }
    }

    interface Presenter extends BasePresenter {
        void requestLabel();

        /** Page pageNum of the policies of the institution named label. */
        void requestList(int pageNum, String label);
    }
}
