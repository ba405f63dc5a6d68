/*
 * Supplies the binding for RegisterFragment: bind creates a RegisterFragmentUnbinder that sets up
 * the views and returns it for unbinding later.
 */
package com.solvimex.mbp.register;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterFragment_ViewBinder implements ViewBinder<RegisterFragment> {
  @Override
  public Unbinder bind(Finder finder, RegisterFragment target, Object source) {
    return new RegisterFragmentUnbinder<>(target, finder, source);
  }
}
