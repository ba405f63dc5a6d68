/*
 * Binds a ModifyBankCardFragment: bind casts the untyped target, and bindFragment returns a
 * ModifyBankCardFragmentUnbinder built over that target, the finder and the source.
 */
package com.solvimex.mbp.bank_card;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyBankCardFragment_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindFragment(finder, (ModifyBankCardFragment) target, source);
    }

    public Unbinder bindFragment(Finder finder, ModifyBankCardFragment target, Object source) {
        return new ModifyBankCardFragmentUnbinder<ModifyBankCardFragment>(target, finder, source);
    }
}
