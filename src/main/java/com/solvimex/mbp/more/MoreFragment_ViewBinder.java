/*
 * Implements ButterKnife's ViewBinder for MoreFragment. bind delegates to bindFragment, which
 * returns a MoreFragmentUnbinder whose unbind releases the bindings.
 */
package com.solvimex.mbp.more;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MoreFragment_ViewBinder implements ViewBinder<MoreFragment> {
  @Override
  public Unbinder bind(Finder finder, MoreFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, MoreFragment target, Object source) {
    return new MoreFragmentUnbinder<MoreFragment>(target, finder, source);
  }
}
