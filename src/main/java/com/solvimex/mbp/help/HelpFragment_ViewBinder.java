package com.solvimex.mbp.help;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Simple binder that uses generated classes to bind and unbind views.
 */
public final class HelpFragment_ViewBinder implements ViewBinder<HelpFragment> {
  @Override
  public Unbinder bind(Finder finder, HelpFragment target, Object source) {
    return new HelpFragmentUnbinder<>(target, finder, source);
  }
}
