/*
 * Pairs the fund record view with its presenter: the presenter loads one page of records for a
 * category code and a start time, and the view receives each page or an empty notice.
 */
package com.solvimex.mbp.fund_record;

import com.velrolin.entity.RechargeLog;
import com.solvimex.mbp.common.base.BasePresenter;
import com.solvimex.mbp.common.base.BaseView;

import java.util.List;

/**
 * 资金记录页面的MVP基础类
 */

public interface FundRecordContract {
    interface View2 extends BaseView {
        void setPresenter(Presenter presenter);

        void showRecords(List<RechargeLog> rechargeLogs);

        void showEmptyView();
    }

    interface Presenter extends BasePresenter {
        void loadRecords(String category, String page, long startTime);
    }
}
