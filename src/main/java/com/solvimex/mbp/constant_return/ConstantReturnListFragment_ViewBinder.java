/*
 * Butter Knife entry point for ConstantReturnListFragment. bind delegates to createBinder, whose
 * new unbinder binds the views when it is constructed and is returned so the caller can release
 * them later.
 */
package com.solvimex.mbp.constant_return;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConstantReturnListFragment_ViewBinder implements ViewBinder<ConstantReturnListFragment> {
  @Override
  public Unbinder bind(Finder finder, ConstantReturnListFragment target, Object source) {
    return createBinder(finder, target, source);
  }

  public Unbinder createBinder(Finder finder, ConstantReturnListFragment target, Object source) {
    return new ConstantReturnListFragmentUnbinder<>(target, finder, source);
  }
}
