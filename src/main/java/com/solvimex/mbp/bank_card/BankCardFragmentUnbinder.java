/*
 * Binds the bank card fragment's views. The constructor looks up each required view by id through
 * the Finder and writes it into the target's package-visible fields. It also sets the submit
 * button to call deleteBankCard through a debouncing click listener. unbind reverses this once: it
 * clears the fields and detaches the listener so the fragment's views can be released.
 */
package com.solvimex.mbp.bank_card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;

public class BankCardFragmentUnbinder<T extends BankCardFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the click listener set in the constructor.
     */
    private View submitButton;

    public BankCardFragmentUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.ivLogo = finder.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvBankName = finder.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
        target.tvBankNumber = finder.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tvBankNumber'", TextView.class);
        target.tvBankLimit = finder.findRequiredViewAsType(source, R.id.tv_bank_limit, "field 'tvBankLimit'", TextView.class);
        target.tvQuestion = finder.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
        target.tvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        // Like the field lookups, this lookup fails if the layout lacks the id, and the text names
        // the bound method in that failure.
        view = finder.findRequiredView(source, R.id.btn_submit, "method 'deleteBankCard'");
        submitButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteBankCard();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already cleared and throws, so each binder can be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.ivLogo = null;
        target.tvBankName = null;
        target.tvBankNumber = null;
        target.tvBankLimit = null;
        target.tvQuestion = null;
        target.tvTips = null;

        submitButton.setOnClickListener(null);
        submitButton = null;

        this.target = null;
    }
}
