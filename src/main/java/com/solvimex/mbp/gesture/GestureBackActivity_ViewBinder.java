/*
 * Butter Knife entry point for GestureBackActivity. bind delegates to bindActivity, which builds a
 * GestureBackActivityUnbinder that does every lookup at once and is returned for later unbinding.
 */
package com.solvimex.mbp.gesture;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class GestureBackActivity_ViewBinder implements ViewBinder<GestureBackActivity> {
  @Override
  public Unbinder bind(Finder finder, GestureBackActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, GestureBackActivity target, Object source) {
    return new GestureBackActivityUnbinder<>(target, finder, source);
  }
}
