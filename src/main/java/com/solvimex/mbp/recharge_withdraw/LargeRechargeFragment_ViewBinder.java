/*
 * Butter Knife binder for LargeRechargeFragment: bind passes the target, finder and source to a
 * new LargeRechargeFragmentUnbinder and returns it.
 */
package com.solvimex.mbp.recharge_withdraw;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LargeRechargeFragment_ViewBinder implements ViewBinder<LargeRechargeFragment> {
  @Override
  public Unbinder bind(Finder finder, LargeRechargeFragment target, Object source) {
    return new LargeRechargeFragmentUnbinder<>(target, finder, source);
  }
}
