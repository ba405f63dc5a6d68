/*
 * Connects a RechargeWithdrawFragment to its layout. The constructor looks up each required view
 * by id, stores it in the fragment's fields, and attaches click listeners that call the fragment's
 * onClick and onClickSms. unbind reverses this by clearing the fields and listeners, so the
 * fragment holds no views afterwards. It may run only once per binding.
 */
package com.solvimex.mbp.recharge_withdraw;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;

public class RechargeWithdrawBinding<T extends RechargeWithdrawFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach their listeners; the SMS button has no fragment field of its own.
     */
    private View submitView;
    private View smsView;

    public RechargeWithdrawBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // If a required view is missing from source the finder throws, and the quoted text names
        // the field in that error.
        target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.ivLogo = finder.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvBankName = finder.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
        target.tvBankNumber = finder.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tvBankNumber'", TextView.class);
        target.tvBankLimit = finder.findRequiredViewAsType(source, R.id.tv_bank_limit, "field 'tvBankLimit'", TextView.class);
        target.tvBalance = finder.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.textCashLabel = finder.findRequiredViewAsType(source, R.id.text_cash_label, "field 'textCashLabel'", TextView.class);
        target.etCash = finder.findRequiredViewAsType(source, R.id.et_cash, "field 'etCash'", EditText.class);
        // The submit button is looked up once as a plain View for the listener, then cast to
        // Button for the field.
        View view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        submitView = view;
        // The debouncing listener drops clicks that arrive right after another one, so a quick
        // double tap triggers onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });

        view = finder.findRequiredView(source, R.id.btn_sms_code, "method 'onClickSms'");
        smsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSms();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so a second call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.title = null;
        target.ivLogo = null;
        target.tvBankName = null;
        target.tvBankNumber = null;
        target.tvBankLimit = null;
        target.tvBalance = null;
        target.textCashLabel = null;
        target.etCash = null;
        target.btnSubmit = null;

        // Listeners are removed so the views no longer reach the fragment through this binding.
        submitView.setOnClickListener(null);
        submitView = null;
        smsView.setOnClickListener(null);
        smsView = null;
        this.target = null;
    }

}
