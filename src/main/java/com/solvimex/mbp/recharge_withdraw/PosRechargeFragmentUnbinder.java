/*
 * Binds the POS-recharge fragment's views into its fields and wires its submit button to the
 * fragment's onViewClicked. Every lookup is required, so a layout missing any of these ids fails
 * while this object is being built. The submit view is also kept in a private field so unbind can
 * remove its click listener after nulling the fragment's fields. unbind may run only once.
 */
package com.solvimex.mbp.recharge_withdraw;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;

public class PosRechargeFragmentUnbinder<T extends PosRechargeFragment> implements Unbinder {
  protected T target;

  private View viewSubmit;

  public PosRechargeFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivLogo = finder.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvBankName = finder.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankNumber = finder.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tvBankNumber'", TextView.class);
    target.tvBalance = finder.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.textCashLabel = finder.findRequiredViewAsType(source, R.id.text_cash_label, "field 'textCashLabel'", TextView.class);
    target.etCash = finder.findRequiredViewAsType(source, R.id.et_cash, "field 'etCash'", EditText.class);
    target.layoutRecharge = finder.findRequiredViewAsType(source, R.id.layout_recharge, "field 'layoutRecharge'", RelativeLayout.class);
    View view;
    // The message names both the field and the method because this one view serves as the
    // btnSubmit field and also as the click source.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    // Kept here because the fragment's btnSubmit is nulled on unbind, but the listener still has
    // to be removed.
    viewSubmit = view;
    // ButterKnife's debouncing listener ignores further clicks until a re-enable step, posted to
    // the main thread after a click, has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.viewStub = finder.findRequiredViewAsType(source, R.id.view_sub, "field 'viewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.ivLogo = null;
    target.tvBankName = null;
    target.tvBankNumber = null;
    target.tvBalance = null;
    target.textCashLabel = null;
    target.etCash = null;
    target.layoutRecharge = null;
    target.btnSubmit = null;
    target.viewStub = null;

    // Removing the listener stops a later click from reaching onViewClicked on a fragment whose
    // view fields are now null.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
