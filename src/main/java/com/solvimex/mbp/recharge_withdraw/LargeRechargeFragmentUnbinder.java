/*
 * Binds four views of a large-recharge fragment into its fields when constructed, and clears them
 * on unbind so the fragment keeps no views once its layout is gone.
 */
package com.solvimex.mbp.recharge_withdraw;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;

public class LargeRechargeFragmentUnbinder<T extends LargeRechargeFragment> implements Unbinder {
  protected T target;

  public LargeRechargeFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.back = finder.findRequiredViewAsType(source, R.id.btn_back, "field 'back'", ImageView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tip'", TextView.class);
    // progress is bound as a plain View, so no type cast is applied to it.
    target.progress = finder.findRequiredView(source, R.id.progress, "field 'progress'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.tip = null;
    target.progress = null;

    this.target = null;
  }
}
