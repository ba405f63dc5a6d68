/*
 * Connects the fund record view to FundRecordModel. Each loadRecords call passes the filters to
 * the model and maps every model callback onto the matching view method, so the view holds no
 * reference to the model.
 */
package com.solvimex.mbp.fund_record;

import com.android.volley.VolleyError;
import com.velrolin.event.response.FundRecordResponse;
import com.solvimex.mbp.common.base.ResultCallback;

/**
 * 发送资金记录数据请求
 */

public class FundRecordPresenter implements FundRecordContract.Presenter {
    private FundRecordContract.View2 view;
    private FundRecordModel model;

    public FundRecordPresenter(FundRecordContract.View2 view) {
        this.view = view;
        // The presenter registers itself with the view in the constructor, so creating it is
        // enough to wire the pair together.
        this.view.setPresenter(this);  //先将presenter与fragment绑定
        model = new FundRecordModel();
    }

    @Override
    public void start() {

    }

    @Override
    public void loadRecords(String category, String page, long startTime) {
        // A new callback is made per call. Results go to showRecords, while both empty and blocked
        // outcomes go to showEmptyView.
        model.requestRecords(category, page, startTime, new ResultCallback<FundRecordResponse>() {
            @Override
            public void onStart() {
                view.onRequestStart();
            }

            @Override
            public void onFinish() {
                view.onRequestFinished();
            }

            @Override
            public void onSuccess(FundRecordResponse result) {
                view.showRecords(result.getResults());  //列表显示记录选项
            }

            @Override
            public void onError(VolleyError error) {
                view.onRequestError(error);
            }

            @Override
            public void onEmpty() {
                view.showEmptyView();
            }
        });
    }
}
