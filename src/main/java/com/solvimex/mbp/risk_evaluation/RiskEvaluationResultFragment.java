/*
 * Builds the result screen from its fragment arguments and the views bound to the @BindView
 * fields. onViewCreated sets the rank text as given and fills a string resource with the time,
 * formatted to the minute. The click handler hands control back to the hosting activity, which
 * swaps the survey in.
 */
package com.solvimex.mbp.risk_evaluation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseFragment;
import com.solvimex.mbp.common.util.date.DateUtils;

import java.util.Date;

/**
 * The rank of the last evaluation and when it was made; tv_evaluation_again retakes the survey.
 */
public class RiskEvaluationResultFragment extends BaseFragment {

    /**
     * Assigned by the Butter Knife binding for this fragment before onViewCreated reads them.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_evaluation_again)
    TextView tvEvaluationAgain;

    /**
     * Rank and time travel as arguments rather than fields, so they are still there when the
     * system recreates the fragment.
     */
    public static RiskEvaluationResultFragment newInstance(String rank, long time) {
        RiskEvaluationResultFragment fragment = new RiskEvaluationResultFragment();
        Bundle args = new Bundle();
        args.putString("rank", rank);
        args.putLong("time", time);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_risk_evaluation_result;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title.setText(getString(R.string.title_risk_evaluation_result));
        tvResult.setText(getArguments().getString("rank"));
        // The stored milliseconds are formatted down to minutes, so seconds are not shown.
        tvTime.setText(getString(R.string.risk_evaluation_time,
                DateUtils.format(new Date(getArguments().getLong("time")), "yyyy-MM-dd HH:mm")));
    }

    /**
     * Works only inside RiskEvaluationActivity, because getActivity() is cast to it.
     */
    @OnClick(R.id.tv_evaluation_again)
    public void onClick() {
        ((RiskEvaluationActivity) getActivity()).showSurvey();
    }
}
