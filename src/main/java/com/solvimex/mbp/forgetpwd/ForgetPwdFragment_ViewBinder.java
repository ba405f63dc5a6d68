/*
 * Casts the target to ForgetPwdFragment and creates a ForgetPwdFragmentUnbinder, whose constructor
 * does all view lookups and listener wiring immediately.
 */
package com.solvimex.mbp.forgetpwd;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetPwdFragment_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return bindFragment(finder, (ForgetPwdFragment) target, source);
  }

  public Unbinder bindFragment(Finder finder, ForgetPwdFragment target, Object source) {
    return new ForgetPwdFragmentUnbinder<>(target, finder, source);
  }
}
