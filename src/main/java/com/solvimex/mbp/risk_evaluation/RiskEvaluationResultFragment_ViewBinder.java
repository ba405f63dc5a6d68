/*
 * Gives Butter Knife the binder for RiskEvaluationResultFragment; every bind call returns a new
 * binding object for the target fragment.
 */
package com.solvimex.mbp.risk_evaluation;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * {@link ViewBinder} for {@link RiskEvaluationResultFragment}; the work is done by
 * RiskEvaluationResultBinding.
 */
public final class RiskEvaluationResultFragment_ViewBinder implements ViewBinder<RiskEvaluationResultFragment> {
  /**
   * finder and source are passed straight through, with the fragment as the target.
   */
  @Override public Unbinder bind(Finder finder, RiskEvaluationResultFragment target, Object source) {
    return new RiskEvaluationResultBinding<>(target, finder, source);
  }
}
