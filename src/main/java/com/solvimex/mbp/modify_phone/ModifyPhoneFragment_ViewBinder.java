/*
 * Entry point for the binding library. bind casts the target to ModifyPhoneFragment and hands it
 * to a new unbinder, whose constructor does all the binding.
 */
package com.solvimex.mbp.modify_phone;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyPhoneFragment_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (ModifyPhoneFragment) target, source);
  }

  public Unbinder createUnbinder(Finder finder, ModifyPhoneFragment target, Object source) {
    return new ModifyPhoneFragment_Unbinder<>(target, finder, source);
  }
}
