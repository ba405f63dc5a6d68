/*
 * Butter Knife binder for PosRechargeFragment: bind passes the target, finder and source to a new
 * PosRechargeFragmentUnbinder and returns it.
 */
package com.solvimex.mbp.recharge_withdraw;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PosRechargeFragment_ViewBinder implements ViewBinder<PosRechargeFragment> {
  @Override
  public Unbinder bind(Finder finder, PosRechargeFragment target, Object source) {
    return new PosRechargeFragmentUnbinder<>(target, finder, source);
  }
}
