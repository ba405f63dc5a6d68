/*
 * Butter Knife binder for InvestFragment. It hands the target and view source to an
 * InvestFragmentUnbinder and returns it as the Unbinder.
 */
package com.solvimex.mbp.pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InvestFragment_ViewBinder implements ViewBinder<InvestFragment> {
  @Override public Unbinder bind(Finder finder, InvestFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, InvestFragment target, Object source) {
    return new InvestFragmentUnbinder<>(target, finder, source);
  }
}
