/*
 * Gives ButterKnife its entry point for binding a RedeemPayFragment: bind delegates to
 * createBinding, which returns a RedeemPayFragmentUnbinder as the Unbinder for that target and
 * source.
 */
package com.solvimex.mbp.transfer_pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RedeemPayFragment_ViewBinder implements ViewBinder<RedeemPayFragment> {
  @Override
  public Unbinder bind(Finder finder, RedeemPayFragment target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, RedeemPayFragment target, Object source) {
    return new RedeemPayFragmentUnbinder<>(target, finder, source);
  }
}
