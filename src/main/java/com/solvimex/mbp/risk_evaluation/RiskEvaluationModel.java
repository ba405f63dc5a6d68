/*
 * Runs the two network calls of the risk survey: fetching its questions and posting the answers.
 * Each method first checks connectivity through the base model and reports onNoNetwork without
 * sending anything. Otherwise it calls onStart, builds a request with a success listener and an
 * error listener, and queues it on the shared apiManager. On success onFinish comes before
 * onSuccess, while on error onError comes before onFinish, so a callback should not depend on one
 * fixed order.
 */
package com.solvimex.mbp.risk_evaluation;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrolin.entity.QuestionsItem;
import com.velrolin.event.ApiRequest;
import com.velrolin.event.request.EvaluationSubmitRequest;
import com.velrolin.event.response.SurveyResponse;
import com.velrolin.model.RiskEvaluationSubmitResponse;
import com.solvimex.mbp.common.base.BaseModel;
import com.solvimex.mbp.common.base.ResultCallback;

import java.util.List;

public class RiskEvaluationModel extends BaseModel {

    //获取问卷调查
    void loadSurvey(final ResultCallback<List<QuestionsItem>> callback){
        if(isNetworkUnavailable()){
            callback.onNoNetwork();
        }else {
            callback.onStart();
            // The path names one fixed survey, and the body is parsed into SurveyResponse before
            // it reaches the listener.
            ApiRequest request = new ApiRequest("/survey/99F6776A-DE40-4030-9C64-481CDD3E15BA", SurveyResponse.class);
            request.setListener(new Response.Listener<SurveyResponse>() {
                @Override
                public void onResponse(SurveyResponse surveyResponse) {
                    callback.onFinish();
                    // An empty list becomes null: with 0 questions the callback gets
                    // onSuccess(null) rather than an empty list.
                    if(surveyResponse.getQuestions().size()>0){
                        callback.onSuccess(surveyResponse.getQuestions());
                    }else {
                        callback.onSuccess(null);
                    }
                }
            });
            request.setErrorlistener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    callback.onError(volleyError);
                    callback.onFinish();
                }
            });
            // Nothing is sent until the request is queued here, which is why both listeners are
            // attached first.
            apiManager.addRequest(1, request, false);
        }
    }

    //提交问卷调查
    void submitEvaluation(String jsonString, final ResultCallback<RiskEvaluationSubmitResponse> callback){
        if(isNetworkUnavailable()){
            callback.onNoNetwork();
        }else {
            callback.onStart();
            EvaluationSubmitRequest request = new EvaluationSubmitRequest(jsonString, RiskEvaluationSubmitResponse.class);
            request.setListener(new Response.Listener<RiskEvaluationSubmitResponse>() {
                @Override
                public void onResponse(RiskEvaluationSubmitResponse response) {
                    callback.onFinish();
                    callback.onSuccess(response);
                }
            });
            request.setErrorlistener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // On the error path the stack trace is printed, and the error is handed on
                    // before the loading state ends.
                    volleyError.printStackTrace();
                    callback.onError(volleyError);
                    callback.onFinish();
                }
            });
            apiManager.addRequest(4, request, false);
        }
    }
}
