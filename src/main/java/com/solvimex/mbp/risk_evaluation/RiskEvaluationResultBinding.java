/*
 * Binds the result fragment's title, result, time and evaluate-again views through ButterKnife,
 * and releases them again in unbind. The constructor fills the target's fields from the source and
 * routes clicks on the evaluate-again view to target.onClick. unbind clears those fields and the
 * click listener, and it can run only once.
 */
package com.solvimex.mbp.risk_evaluation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;

public class RiskEvaluationResultBinding<T extends RiskEvaluationResultFragment> implements Unbinder {

  protected T target;

  private View evaluationAgainView;

  public RiskEvaluationResultBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvResult = finder.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    View view = finder.findRequiredView(source, R.id.tv_evaluation_again, "field 'tvEvaluationAgain' and method 'onClick'");
    target.tvEvaluationAgain = finder.castView(view, R.id.tv_evaluation_again, "field 'tvEvaluationAgain'", TextView.class);
    // The clickable view is kept so that unbind can detach its listener later.
    evaluationAgainView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so rapid taps
    // reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.tvResult = null;
    target.tvTime = null;
    target.tvEvaluationAgain = null;

    evaluationAgainView.setOnClickListener(null);
    evaluationAgainView = null;

    this.target = null;
  }
}
