/*
 * ButterKnife's binder for PayChooseCouponDialog; both methods return a new
 * PayChooseCouponDialog_Unbinder, which performs the view lookups.
 */
package com.solvimex.mbp.pay.coupon;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayChooseCouponDialog_ViewBinder implements ViewBinder<PayChooseCouponDialog> {
  @Override
  public Unbinder bind(Finder finder, PayChooseCouponDialog target, Object source) {
    return bindDialog(finder, target, source);
  }

  public Unbinder bindDialog(Finder finder, PayChooseCouponDialog target, Object source) {
    return new PayChooseCouponDialog_Unbinder<>(target, finder, source);
  }
}
