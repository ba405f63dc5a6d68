/*
 * Implements ButterKnife's ViewBinder for PayFragment by delegating bind to createUnbinder. That
 * method constructs a PayFragmentBinder from target, finder and source and returns it as the
 * Unbinder.
 */
package com.solvimex.mbp.pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayFragment_ViewBinder implements ViewBinder<PayFragment> {
  @Override
  public Unbinder bind(final Finder finder, final PayFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }
  
  public Unbinder createUnbinder(final Finder finder, final PayFragment target, Object source) {
    return new PayFragmentBinder<PayFragment>(target, finder, source);
  }
}
