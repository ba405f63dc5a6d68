/*
 * Entry point Butter Knife uses for ReplaceBankCardFragment: bind creates the unbinder, which
 * injects the views, and returns it so the caller can later unbind.
 */
package com.solvimex.mbp.replace_ban_card;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReplaceBankCardFragment_ViewBinder implements ViewBinder<ReplaceBankCardFragment> {
  @Override public Unbinder bind(Finder finder, ReplaceBankCardFragment target, Object source) {
    return new ReplaceBankCardFragmentUnbinder<>(target, finder, source);
  }
}
