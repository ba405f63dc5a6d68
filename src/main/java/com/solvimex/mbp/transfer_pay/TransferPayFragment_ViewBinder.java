/*
 * Entry point for binding a TransferPayFragment. bind and bindFragment both build a
 * TransferPayFragmentUnbinder, whose constructor does all the view lookups and whose unbind later
 * releases them.
 */
package com.solvimex.mbp.transfer_pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TransferPayFragment_ViewBinder implements ViewBinder<TransferPayFragment> {
  @Override public Unbinder bind(Finder finder, TransferPayFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, TransferPayFragment target, Object source) {
    return new TransferPayFragmentUnbinder<>(target, finder, source);
  }
}
