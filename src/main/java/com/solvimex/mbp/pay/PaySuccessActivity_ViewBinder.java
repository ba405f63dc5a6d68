/*
 * Implements ButterKnife's ViewBinder for PaySuccessActivity. bind forwards to createUnbinder,
 * which builds a PaySuccessActivityBinder from the target, finder and source and returns it as the
 * Unbinder the caller later releases.
 */
package com.solvimex.mbp.pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaySuccessActivity_ViewBinder implements ViewBinder<PaySuccessActivity> {
  @Override
  public Unbinder bind(final Finder finder, final PaySuccessActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }
  
  public Unbinder createUnbinder(final Finder finder, final PaySuccessActivity target,
      Object source) {
    return new PaySuccessActivityBinder<PaySuccessActivity>(target, finder, source);
  }
}
