/*
 * Implements ViewBinder for CouponListFragment: casts the target and returns a
 * CouponListFragmentUnbinder, whose constructor assigns the fragment's view fields.
 */
package com.solvimex.mbp.coupon;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouponListFragment_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindFragment(finder, (CouponListFragment) target, source);
  }

  public Unbinder bindFragment(Finder finder, CouponListFragment target, Object source) {
    return new CouponListFragmentUnbinder<>(target, finder, source);
  }
}
