/*
 * Binds a BindBankCardFragment: bind casts the untyped target, and bindFragment returns a
 * BankCardFragmentBinder built over that target, the finder and the view source.
 */
package com.solvimex.mbp.bank_card;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindBankCardFragment_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindFragment(finder, (BindBankCardFragment) target, source);
    }

    public Unbinder bindFragment(Finder finder, BindBankCardFragment target, Object source) {
        return new BankCardFragmentBinder<BindBankCardFragment>(target, finder, source);
    }
}
