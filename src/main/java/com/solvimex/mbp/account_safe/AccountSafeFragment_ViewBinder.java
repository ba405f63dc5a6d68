/*
 * Lets Butter Knife bind an AccountSafeFragment: bind delegates to createBinding, which builds the
 * unbinder that does all lookups and click wiring in its constructor.
 */
package com.solvimex.mbp.account_safe;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountSafeFragment_ViewBinder implements ViewBinder<AccountSafeFragment> {
  @Override
  public Unbinder bind(Finder finder, AccountSafeFragment target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, AccountSafeFragment target, Object source) {
    return new AccountSafeFragmentUnbinder<>(target, finder, source);
  }
}
