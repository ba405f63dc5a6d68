/*
 * Binds the transfer screen's views into a TransferPayFragment and later releases them. The
 * constructor finds each required view in the source and writes it into the matching target field.
 * The description string passed with each lookup names the field, or method, if that view is
 * missing. The submit button is also wired to the target's onClick. unbind clears every field it
 * set, detaches the click listener and forgets the target, so the fragment no longer holds views
 * from a destroyed layout.
 */
package com.solvimex.mbp.transfer_pay;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;

public class TransferPayFragmentUnbinder<T extends TransferPayFragment> implements Unbinder {

    protected T target;

    private View submitView;

    public TransferPayFragmentUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.title = finder
                .findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvTitle = finder
                .findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvEvaluation = finder
                .findRequiredViewAsType(source, R.id.tv_evaluation, "field " + "'tvEvaluation'",
                        TextView.class);
        target.tvPrice = finder
                .findRequiredViewAsType(source, R.id.tv_price, "field " + "'tvPrice'",
                        TextView.class);
        // etPrice is the only editable view bound here; the others are TextViews plus the button.
        target.etPrice = finder
                .findRequiredViewAsType(source, R.id.et_price, "field " + "'etPrice'",
                        EditText.class);

        target.tvTransferRate = finder
                .findRequiredViewAsType(source, R.id.tv_transfer_rate, "field 'tvTransferRate'",
                        TextView.class);
        target.tvAssigneeyieldRate = finder
                .findRequiredViewAsType(source, R.id.tv_assigneeyield_rate, "field 'tvAssigneeyieldRate'",
                        TextView.class);
        target.tvCreditAssignFee = finder
                .findRequiredViewAsType(source, R.id.tv_creditassign_fee, "field 'tvCreditAssignFee'",
                        TextView.class);
        target.tvCreditAssignFeeLabel = finder
                .findRequiredViewAsType(source, R.id.tv_fee_label, "field 'tvCreditAssignFeeLabel'",
                        TextView.class);

        target.tvTime = finder
                .findRequiredViewAsType(source, R.id.tv_time, "field " + "'tvTime'", TextView.class);
        // The submit button is looked up once and used twice. It is cast into the target's
        // btnSubmit field and also kept in submitView, so unbind can still detach its listener
        // after that field is cleared.
        View view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        submitView = view;
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick();
            }
        });
        target.tvAgree = finder.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'",
                TextView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        // target is set to null at the end of the first unbind, so a second call fails here
        // instead of touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.tvTitle = null;
        target.tvEvaluation = null;
        target.tvPrice = null;
        target.etPrice = null;
        target.tvTransferRate = null;
        target.tvAssigneeyieldRate = null;
        target.tvCreditAssignFee = null;
        target.tvCreditAssignFeeLabel = null;
        target.tvTime = null;
        target.btnSubmit = null;
        target.tvAgree = null;

        // The listener is removed from the view itself, not just dropped from this object, so the
        // button no longer keeps a path back to the fragment through its click handler.
        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }
}
