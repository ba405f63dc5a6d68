/*
 * Entry point for binding: it builds a FundRecordFragment_Unbinder, whose constructor does all the
 * view lookups, and returns it so the bindings can be cleared later.
 */
package com.solvimex.mbp.fund_record;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FundRecordFragment_ViewBinder implements ViewBinder<FundRecordFragment> {
  @Override
  public Unbinder bind(Finder finder, FundRecordFragment target, Object source) {
    return new FundRecordFragment_Unbinder<>(target, finder, source);
  }
}
