/*
 * Connects the invite activity to its view bindings: bind delegates to createUnbinder, which
 * builds an InvitationActivityUnbinder that finds the views and attaches click handlers.
 */
package com.solvimex.mbp.invitation;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InvitaitonActivity_ViewBinder implements ViewBinder<InvitaitonActivity> {
  @Override
  public Unbinder bind(Finder finder, InvitaitonActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, InvitaitonActivity target, Object source) {
    return new InvitationActivityUnbinder<>(target, finder, source);
  }
}
