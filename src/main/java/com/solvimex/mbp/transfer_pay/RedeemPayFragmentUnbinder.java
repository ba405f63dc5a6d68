/*
 * Binds the redeem screen's views into a RedeemPayFragment and later releases them. The
 * constructor finds four required text views and the submit button in the given source, writes the
 * views into the target's fields and wires the button to the target's onClick. unbind undoes each
 * of these steps and may run only once per binding.
 */
package com.solvimex.mbp.transfer_pay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;

public class RedeemPayFragmentUnbinder<T extends RedeemPayFragment> implements Unbinder {
    protected T target;

    private View submitView;

    public RedeemPayFragmentUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvLoanName = finder.findRequiredViewAsType(source, R.id.tv_loan_name, "field 'tvLoanName'", TextView.class);
        target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        submitView = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a double tap does not run onClick twice.
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.tvLoanName = null;
        target.tvMoney = null;
        target.tvTime = null;

        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }
}
