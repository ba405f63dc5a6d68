package com.solvimex.mbp.guide;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Simple binder that uses generated classes to bind and unbind views.
 */
public final class GuideActivity_ViewBinder implements ViewBinder<GuideActivity> {
  /**
   * Each bind creates a new GuideActivityUnbinder. It does the view lookups and keeps the views so
   * it can clear them later.
   */
  @Override
  public Unbinder bind(Finder finder, GuideActivity target, Object source) {
    return new GuideActivityUnbinder<>(target, finder, source);
  }
}
