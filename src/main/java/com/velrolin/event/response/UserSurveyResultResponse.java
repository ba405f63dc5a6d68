/*
 * Extends ApiResponse with three parts of a user's survey result: the UserInfo, the SurveyFilling
 * answers and the SurveyScore. The three are held apart with their own getters and setters, so any
 * of them may be null if its setter was never called.
 */
package com.velrolin.event.response;

import com.velrolin.entity.SurveyFilling;
import com.velrolin.entity.SurveyScore;
import com.velrolin.event.ApiResponse;
import com.velrolin.model.UserInfo;

/**
 * 返回用户评估信息
 *
 */
public class UserSurveyResultResponse extends ApiResponse {
    private UserInfo userInfo;
    private SurveyFilling surveyFilling;
    private SurveyScore surveyScore;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public SurveyFilling getSurveyFilling() {
        return surveyFilling;
    }

    public void setSurveyFilling(SurveyFilling surveyFilling) {
        this.surveyFilling = surveyFilling;
    }

    public SurveyScore getSurveyScore() {
        return surveyScore;
    }

    public void setSurveyScore(SurveyScore surveyScore) {
        this.surveyScore = surveyScore;
    }
}
