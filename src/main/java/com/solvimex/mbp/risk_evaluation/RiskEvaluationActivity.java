/*
 * Chooses the first screen from the rank extra: an empty or missing rank shows the survey, and any
 * other rank shows the stored result with its time. showSurvey and showResult are package-visible
 * so the two fragments can switch the content between them. The result fragment calls showSurvey
 * to retake the survey, and the survey fragment calls showResult with the new rank.
 */
package com.solvimex.mbp.risk_evaluation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.common.util.FragmentUtils;
import com.solvimex.mbp.common.util2.StringUtils;

/**
 * 风险测评：shows the last result when there is a rank, else the survey.
 */
public class RiskEvaluationActivity extends BaseActivity {

    private static final String EXTRA_RANK = "rank";
    private static final String EXTRA_TIME = "time";

    /**
     * @param rank the last evaluation's rank; empty when the user has not been evaluated
     * @param time when it was made, in milliseconds
     */
    public static void start(Context context, String rank, long time) {
        Intent intent = new Intent(context, RiskEvaluationActivity.class);
        intent.putExtra(EXTRA_RANK, rank);
        intent.putExtra(EXTRA_TIME, time);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);
        String rank = getIntent().getStringExtra(EXTRA_RANK);
        if (StringUtils.isEmpty(rank)) {
            showSurvey();
        } else {
            // A missing time reads as 0, which the result fragment formats as the start of the
            // epoch.
            showResult(rank, getIntent().getLongExtra(EXTRA_TIME, 0));
        }
    }

    void showSurvey() {
        RiskEvaluationFragment fragment = RiskEvaluationFragment.newInstance();
        // The presenter is made before the fragment is added; the fragment's onViewCreated loads
        // the survey only if a presenter has been set by then.
        new RiskEvaluationPresenter(fragment);
        // Both screens use R.id.contentFrame, so each call swaps out whichever screen is currently
        // shown.
        FragmentUtils.replaceFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
    }

    void showResult(String rank, long time) {
        FragmentUtils.replaceFragment(getSupportFragmentManager(),
                RiskEvaluationResultFragment.newInstance(rank, time), R.id.contentFrame);
    }
}
