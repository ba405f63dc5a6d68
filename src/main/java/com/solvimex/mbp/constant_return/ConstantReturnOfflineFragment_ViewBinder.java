/*
 * Butter Knife entry point for ConstantReturnOfflineFragment. bind hands the finder, target and
 * source to createBinder, which returns a new ConstantReturnOfflineFragmentBinder that the caller
 * keeps to release the bindings later.
 */
package com.solvimex.mbp.constant_return;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConstantReturnOfflineFragment_ViewBinder implements ViewBinder<ConstantReturnOfflineFragment> {
  @Override
  public Unbinder bind(Finder finder, ConstantReturnOfflineFragment target, Object source) {
    return createBinder(finder, target, source);
  }

  public Unbinder createBinder(Finder finder, ConstantReturnOfflineFragment target, Object source) {
    return new ConstantReturnOfflineFragmentBinder<>(target, finder, source);
  }
}
