/*
 * Butter Knife's binder for ResetPayPwdFragment; bind builds the unbinder, which performs the
 * injection in its constructor, and returns it for later unbinding.
 */
package com.solvimex.mbp.reset_pay_pwd;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ResetPayPwdFragment_ViewBinder implements ViewBinder<ResetPayPwdFragment> {
  @Override public Unbinder bind(Finder finder, ResetPayPwdFragment target, Object source) {
    return new ResetPayPwdFragmentUnbinder<>(target, finder, source);
  }
}
