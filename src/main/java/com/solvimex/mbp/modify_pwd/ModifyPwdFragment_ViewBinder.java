/*
 * Implements ButterKnife's ViewBinder for ModifyPwdFragment. bind delegates to bindFragment, which
 * returns a ModifyPwdFragmentUnbinder that the caller must keep in order to call unbind later.
 */
package com.solvimex.mbp.modify_pwd;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyPwdFragment_ViewBinder implements ViewBinder<ModifyPwdFragment> {
  @Override
  public Unbinder bind(Finder finder, ModifyPwdFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, ModifyPwdFragment target, Object source) {
    return new ModifyPwdFragmentUnbinder<ModifyPwdFragment>(target, finder, source);
  }
}
