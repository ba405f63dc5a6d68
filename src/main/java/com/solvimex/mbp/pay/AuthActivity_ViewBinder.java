/*
 * Binds views for AuthActivity: bind casts the target and hands it to createUnbinder, which wraps
 * target, finder and source in an AuthActivityUnbinder.
 */
package com.solvimex.mbp.pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AuthActivity_ViewBinder implements ViewBinder {
    @Override public Unbinder bind(Finder finder, Object target, Object source) {
        // A target that is not an AuthActivity fails here with ClassCastException.
        return createUnbinder(finder, (AuthActivity) target, source);
    }

    public Unbinder createUnbinder(
        Finder finder, AuthActivity target, Object source) {
        return new AuthActivityUnbinder<>(target, finder, source);
    }
}
