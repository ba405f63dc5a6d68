/*
 * Butter Knife entry point for ConstantReturnFragment. bind creates the unbinder, which does the
 * binding in its constructor and is returned so the caller can undo it later.
 */
package com.solvimex.mbp.constant_return;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConstantReturnFragment_ViewBinder implements ViewBinder<ConstantReturnFragment> {
  @Override
  public Unbinder bind(Finder finder, ConstantReturnFragment target, Object source) {
    return createBinder(finder, target, source);
  }

  public Unbinder createBinder(Finder finder, ConstantReturnFragment target, Object source) {
    return new ConstantReturnFragmentUnbinder<>(target, finder, source);
  }
}
