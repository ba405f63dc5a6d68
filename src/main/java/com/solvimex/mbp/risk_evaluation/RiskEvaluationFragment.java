/*
 * Builds the survey UI at runtime and turns the user's choices into the JSON that the presenter
 * submits. showQuestions adds a numbered title and a RadioGroup of options for each question,
 * keeping questions and answerGroups in the same order so index i of one matches index i of the
 * other. submit walks the groups, maps each checked button back to its option by position, and
 * stops with a toast at the first unanswered question. showResult sends a local broadcast and asks
 * the hosting RiskEvaluationActivity to show the result screen.
 */
package com.solvimex.mbp.risk_evaluation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velrolin.entity.OptionsItem;
import com.velrolin.entity.QuestionsItem;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseFragment;
import com.solvimex.mbp.me.MeFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The survey's questions, one group of options each. Submit sends the chosen option of every
 * question, as {"questionId": "optionId", ...}, once all are answered.
 */
public class RiskEvaluationFragment extends BaseFragment implements EvaluationContract.View2 {

    /**
     * Null until setPresenter is called; while it is null, onViewCreated loads nothing.
     */
    private EvaluationContract.Presenter presenter;
    private LinearLayout layoutQuestions;
    /**
     * Starts empty, so submit sends nothing on a form whose questions have not yet arrived.
     */
    private List<QuestionsItem> questions = new ArrayList<>();
    /**
     * Runs parallel to questions: entry i holds the buttons for question i.
     */
    private List<RadioGroup> answerGroups = new ArrayList<>();

    public static RiskEvaluationFragment newInstance() {
        return new RiskEvaluationFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_risk_evaluation;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.title)).setText(getString(R.string.title_risk_evaluation));
        layoutQuestions = (LinearLayout) view.findViewById(R.id.layout_questions);
        Button btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // The survey is requested only once the view exists, because showQuestions writes into
        // layoutQuestions.
        if (presenter != null) {
            presenter.loadSurvey();
        }
    }

    @Override
    public void setPresenter(EvaluationContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showQuestions(List<QuestionsItem> questions) {
        // Clearing the old views and groups lets a second load replace the form instead of
        // appending to it.
        layoutQuestions.removeAllViews();
        answerGroups.clear();
        // A null list becomes an empty one, leaving an empty form with nothing to submit.
        this.questions = questions == null ? new ArrayList<QuestionsItem>() : questions;
        for (int i = 0; i < this.questions.size(); i++) {
            QuestionsItem question = this.questions.get(i);
            TextView titleView = new TextView(getActivity());
            // Questions are numbered from 1, so the third question's title is prefixed with "3. ".
            titleView.setText((i + 1) + ". " + question.getTitle());
            titleView.setTextColor(getResources().getColor(R.color.text_black));
            titleView.setPadding(0, 24, 0, 8);
            layoutQuestions.addView(titleView);
            RadioGroup group = new RadioGroup(getActivity());
            // Options are added in list order, so a button's child index in the group equals its
            // option's index in getOptions().
            for (OptionsItem option : question.getOptions()) {
                RadioButton optionView = new RadioButton(getActivity());
                optionView.setText(option.getContent());
                optionView.setTextColor(getResources().getColor(R.color.text_common));
                group.addView(optionView);
            }
            layoutQuestions.addView(group);
            answerGroups.add(group);
        }
    }

    private void submit() {
        Map<String, String> answers = new LinkedHashMap<>();
        for (int i = 0; i < answerGroups.size(); i++) {
            RadioGroup group = answerGroups.get(i);
            // With nothing checked, getCheckedRadioButtonId is -1, findViewById finds no view and
            // indexOfChild returns -1; a checked second option gives 1.
            int option = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
            if (option < 0) {
                showToast(getString(R.string.risk_evaluation_unanswered));
                return;
            }
            // Example: if question q1 has options a, b and c and the second is checked, the map
            // gets q1 mapped to b. LinkedHashMap keeps the JSON in question order, and a repeated
            // question id keeps one entry holding the later answer.
            answers.put(questions.get(i).getId(), questions.get(i).getOptions().get(option).getId());
        }
        // The map is empty only when there are no questions, and then nothing is sent.
        if (!answers.isEmpty()) {
            presenter.submitEvaluation(new Gson().toJson(answers));
        }
    }

    @Override
    public void showError(VolleyError error) {
        handleNetError(error);
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    /**
     * Tells the Me tab to reload its evaluation label, then shows the rank.
     */
    @Override
    public void showResult(String rank) {
        // The broadcast is sent before the switch; the cast that follows requires the hosting
        // activity to be RiskEvaluationActivity.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(MeFragment.ACTION_REFRESH_EVALUATION));
        ((RiskEvaluationActivity) getActivity()).showResult(rank, System.currentTimeMillis());
    }
}
