/*
 * Supplies the binding for RegisterWithImageFragment: bind builds a
 * RegisterWithImageFragmentBinding from the target, finder and source and returns it as the
 * Unbinder.
 */
package com.solvimex.mbp.register;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterWithImageFragment_ViewBinder implements ViewBinder<RegisterWithImageFragment> {
  @Override
  public Unbinder bind(Finder finder, RegisterWithImageFragment target, Object source) {
    return new RegisterWithImageFragmentBinding<>(target, finder, source);
  }
}
