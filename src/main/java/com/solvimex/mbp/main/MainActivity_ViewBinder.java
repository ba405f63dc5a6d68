package com.solvimex.mbp.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * {@link ViewBinder} for {@link MainActivity}.
 *
 */
public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  /**
   * Entry point ButterKnife uses when binding a MainActivity; it only delegates.
   */
  @Override public Unbinder bind(Finder finder, MainActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /** Create the {@link Unbinder} for {@code target}. */
  public Unbinder createUnbinder(Finder finder, final MainActivity target, Object source) {
    // The unbinder does the view lookups in its constructor, so binding happens here.
    return new MainActivityUnbinder<>(target, finder, source);
  }
}
