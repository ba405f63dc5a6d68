/*
 * Butter Knife entry point for CouponImgCodeFragment. bind delegates to createBinder, which
 * returns a new CouponImgCodeBinder for the target so the caller can release it later.
 */
package com.solvimex.mbp.constant_return;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouponImgCodeFragment_ViewBinder implements ViewBinder<CouponImgCodeFragment> {
  @Override
  public Unbinder bind(Finder finder, CouponImgCodeFragment target, Object source) {
    return createBinder(finder, target, source);
  }

  public Unbinder createBinder(Finder finder, CouponImgCodeFragment target, Object source) {
    return new CouponImgCodeBinder<>(target, finder, source);
  }
}
