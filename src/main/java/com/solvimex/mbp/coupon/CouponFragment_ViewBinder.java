/*
 * Implements ViewBinder for CouponFragment: casts the target and returns a CouponFragmentUnbinder,
 * whose constructor does the binding.
 */
package com.solvimex.mbp.coupon;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouponFragment_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindFragment(finder, (CouponFragment) target, source);
  }

  public Unbinder bindFragment(Finder finder, CouponFragment target, Object source) {
    return new CouponFragmentUnbinder<>(target, finder, source);
  }
}
