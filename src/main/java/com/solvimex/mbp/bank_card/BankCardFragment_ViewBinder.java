/*
 * Butter Knife binder for BankCardFragment. bind returns a new BankCardFragmentUnbinder built from
 * the target, the finder and the source.
 */
package com.solvimex.mbp.bank_card;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BankCardFragment_ViewBinder implements ViewBinder<BankCardFragment> {
  @Override
  public Unbinder bind(Finder finder, BankCardFragment target, Object source) {
    return new BankCardFragmentUnbinder<>(target, finder, source);
  }
}
