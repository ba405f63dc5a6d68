/*
 * Implements ButterKnife's ViewBinder for PayFailedActivity. bind hands its finder, target and
 * source to createUnbinder, which returns a new PayFailedActivityBinder built from them as the
 * Unbinder the caller later releases.
 */
package com.solvimex.mbp.pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayFailedActivity_ViewBinder implements ViewBinder<PayFailedActivity> {
  @Override
  public Unbinder bind(final Finder finder, final PayFailedActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }
  
  public Unbinder createUnbinder(final Finder finder, final PayFailedActivity target,
      Object source) {
    return new PayFailedActivityBinder<PayFailedActivity>(target, finder, source);
  }
}
