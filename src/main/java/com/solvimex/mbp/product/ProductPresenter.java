/*
 * Connects the product detail view to ProductModel. Each load method asks the model for one piece
 * of data and maps the callbacks onto view calls such as showLoading, the show methods,
 * setRiskEvaluated and showErrorMessage. The constructor registers itself with the view and starts
 * the survey load at once, so the view must accept callbacks as soon as the presenter is built.
 * Every not-logged-in outcome ends in showErrorMessage(null). Errors reach showError only from the
 * total-invest, survey and account-status loads.
 */
package com.solvimex.mbp.product;

import com.android.volley.VolleyError;
import com.velrolin.event.response.UserSurveyResultResponse;
import com.velrolin.model.InvestDetail;
import com.velrolin.model.LoanDebtDetail;
import com.velrolin.model.ProductDetailRecordInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ProductPresenter implements ProductDetailContract.Presenter {
    private ProductModel model;
    public ProductDetailContract.ProductDetailView view;

    public ProductPresenter(ProductDetailContract.ProductDetailView productView) {
        view = productView;
        // Registering with the view before anything loads lets the view call into the presenter
        // from its very first callback.
        productView.setPresenter(this);
        model = new ProductModel();
        // This runs during construction. With no login the model calls onNotLogin synchronously,
        // so showErrorMessage(null) can fire before the constructor returns.
        loadSurveyResult();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void loadTotalInvest() {
        model.loadTotalInvest(new ResultCallback<Double>() {
            @Override
            public void onStart() {
                view.showLoading();
                Logger.e("invest", "showLoading");
            }

            @Override
            public void onFinish() {
                view.hideLoading();
                Logger.e("invest", "hideLoading");
            }

            @Override
            public void onSuccess(Double result) {
                // The model passes null when the fund body is null; no limit is set then.
                if (result != null) {
                    view.setNewbieLimit(result.doubleValue());
                }
            }

            @Override
            public void onError(VolleyError error) {
                view.showError(error);
            }

            @Override
            public void onNotLogin() {
                view.showErrorMessage(null);
            }
        });

    }

    @Override
    public void loadInvestDetail(String loadId) {
        model.loadInvestDetail(loadId,new ResultCallback<InvestDetail>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(InvestDetail result) {
                // result may be null if the listener received a null body; it is handed to the
                // view unchanged.
                view.showLoanDetail(result);
            }

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onNotLogin() {
                view.showErrorMessage(null);
            }
        });
    }

    @Override
    public void loadDebtDetail(String loadId) {
        model.loadDebtDetail(loadId, new ResultCallback<LoanDebtDetail>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(LoanDebtDetail result) {
                view.showDebtDetail(result);
            }

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onNotLogin() {
                view.showErrorMessage(null);
            }
        });
    }


    @Override
    public void loadInvestRecords(String loanId) {
        model.loadInvestRecords(loanId, new ResultCallback<String>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(String result) {
                // The anonymous TypeToken subclass keeps the generic element type that
                // ArrayList.class would lose to erasure, so Gson builds ProductDetailRecordInfo
                // objects rather than maps.
                Type listType = new TypeToken<ArrayList<ProductDetailRecordInfo>>() {
                }.getType();
                Gson gson = new Gson();
                // Gson returns null for a null string and throws JsonSyntaxException for text that
                // is not a JSON array of these records.
                List<ProductDetailRecordInfo> detailRecordInfos = gson.fromJson(result, listType);
                view.showInvestRecords(detailRecordInfos);
            }

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onNotLogin() {
                view.showErrorMessage(null);
            }
        });
    }

    @Override
    public void loadSurveyResult() {
        model.loadSurveyResult(new ResultCallback<UserSurveyResultResponse>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(UserSurveyResultResponse result) {
                // The model sends a null body to onNotLogin, so result is non-null here. The risk
                // flag is true only when both the survey score and the filling are present.
                if (result.getSurveyScore() != null && result.getSurveyFilling() != null) {
                    view.setRiskEvaluated(true);
                } else
                    view.setRiskEvaluated(false);

            }

            @Override
            public void onError(VolleyError error) {
                view.showError(error);
            }

            @Override
            public void onNotLogin() {
                view.showErrorMessage(null);
            }
        });
    }

    @Override
    public void loadAccountStatus() {
        model.loadAccountStatus(new ResultCallback<Integer>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(Integer result) {
                // The status integer from the response's data goes to the view as it is.
                view.setUserFlags(result);
            }

            @Override
            public void onError(VolleyError error) {
                view.showError(error);
            }

            @Override
            public void onNotLogin() {
                view.showErrorMessage(null);
            }
        });
    }

}
