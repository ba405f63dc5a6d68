/*
 * Adapts ButterKnife's ViewBinder call for RechargeWithdrawFragment. bind forwards to
 * bindFragment, which builds a RechargeWithdrawBinding from the target, finder and source and
 * returns it as the Unbinder.
 */
package com.solvimex.mbp.recharge_withdraw;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargeWithdrawFragment_ViewBinder implements ViewBinder<RechargeWithdrawFragment> {
  @Override public Unbinder bind(Finder finder, RechargeWithdrawFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public <T extends RechargeWithdrawFragment> Unbinder bindFragment(Finder finder, T target,
      Object source) {
    return new RechargeWithdrawBinding<>(target, finder, source);
  }
}
