/*
 * Connects the risk survey screen to the model. Each presenter action calls the model and maps its
 * callback steps onto view calls: start shows a loader and finish hides it. The constructor
 * registers the presenter with the view, so creating the presenter is enough to wire the pair.
 */
package com.solvimex.mbp.risk_evaluation;

import com.android.volley.VolleyError;
import com.velrolin.entity.QuestionsItem;
import com.velrolin.model.RiskEvaluationSubmitResponse;
import com.solvimex.mbp.common.base.ResultCallback;

import java.util.List;

public class RiskEvaluationPresenter implements EvaluationContract.Presenter {

    /**
     * The view is kept for the presenter's lifetime, and every network callback below calls into
     * it.
     */
    private EvaluationContract.View2 view;
    private RiskEvaluationModel model;

    public RiskEvaluationPresenter(EvaluationContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
        model = new RiskEvaluationModel();
    }

    @Override
    public void start() {

    }

    @Override
    public void loadSurvey() {
        model.loadSurvey(new ResultCallback<List<QuestionsItem>>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(List<QuestionsItem> data) {
                view.showQuestions(data);
            }

            @Override
            public void onError(VolleyError error) {
                view.showError(error);
            }

            @Override
            public void onNoNetwork() {
                view.showMessage(null);
            }
        });
    }

    @Override
    public void submitEvaluation(String jsonString) {
        model.submitEvaluation(jsonString, new ResultCallback<RiskEvaluationSubmitResponse>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(RiskEvaluationSubmitResponse data) {
                if(data.isSuccess()){
                    view.showResult(data.getData().getRank());
                }else {
                    view.showMessage(data.getErrorMessage());
                }
            }

            @Override
            public void onError(VolleyError error) {
                view.showError(error);
            }

            @Override
            public void onNoNetwork() {
                view.showMessage(null);
            }
        });
    }
}
