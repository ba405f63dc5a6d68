package com.solvimex.mbp.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * {@link ViewBinder} for {@link MeFragment}.
 *
 */
public final class MeFragment_ViewBinder implements ViewBinder<MeFragment> {
  @Override public Unbinder bind(Finder finder, MeFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /** Create the {@link Unbinder} for {@code target}. */
  public Unbinder createUnbinder(Finder finder, final MeFragment target, Object source) {
    return new MeFragmentBinder<>(target, finder, source);
  }
}
