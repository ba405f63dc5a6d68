/*
 * Declares the interfaces through which RiskEvaluationFragment and its presenter call each other.
 */
package com.solvimex.mbp.risk_evaluation;

import com.velrolin.entity.QuestionsItem;
import com.solvimex.mbp.common.base.BasePresenter;
import com.solvimex.mbp.common.base.BaseView;

import java.util.List;

/**
 * View and presenter pair for the risk survey: the presenter loads the questions and submits the
 * answers, and the view shows the questions and then the rank.
 */
public interface EvaluationContract {

    interface Presenter extends BasePresenter {

        /**
         * The result reaches the view through showQuestions.
         */
        void loadSurvey();

        /**
         * @param jsonString the answers, as the survey's "score"
         */
        void submitEvaluation(String jsonString);
    }

    interface View2 extends BaseView {

        void setPresenter(Presenter presenter);

        /**
         * @param questions null when the survey has no questions
         */
        void showQuestions(List<QuestionsItem> questions);

        /**
         * The fragment broadcasts a refresh and then swaps in the result screen, stamped with the
         * current time.
         */
        void showResult(String rank);
    }
}
