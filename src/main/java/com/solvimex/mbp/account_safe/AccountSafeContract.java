/*
 * Pairs the view and presenter of the account screen: the presenter's four load calls each fetch
 * one piece of data, the view receives each result through a matching show method, and the view is
 * handed its presenter through setPresenter.
 */
package com.solvimex.mbp.account_safe;

import com.velrolin.model.User;
import com.solvimex.mbp.common.base.BasePresenter;
import com.solvimex.mbp.common.base.BaseView;

public interface AccountSafeContract {
    interface View2 extends BaseView {

        void showRiskEvaluation(String surveyScoreName, String rank, long timeLastUpdated);
        void showBankCard(String bankCard);
        void showUserInfo(User user);
        void showPayPasswordState(Integer accountStatus);

        void setPresenter(Presenter presenter);
    }


    interface Presenter extends BasePresenter {
        void loadSurveyResult();
        void loadUserInfo();
        void loadBankAccount();
        void loadAccountStatus();



    }


}
