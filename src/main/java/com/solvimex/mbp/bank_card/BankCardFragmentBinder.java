/*
 * Binder that, when constructed, finds every required view of a BindBankCardFragment in source,
 * writes it into the fragment's fields, and wires three clickable views to the fragment's onClick
 * through debouncing listeners. unbind reverses this: it nulls every field, detaches the three
 * listeners and clears its own target, so it can succeed only once. A missing view or wrong view
 * type makes the Finder throw during construction, which leaves the fragment partly bound.
 */
package com.solvimex.mbp.bank_card;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;

/**
 * Binds BindBankCardFragment's views; the submit, bank list and SMS views route to its onClick.
 */
public class BankCardFragmentBinder<T extends BindBankCardFragment> implements Unbinder {
  /**
   * Non-null until unbind; clearing it is what makes a second unbind fail.
   */
  protected T target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the fragment's
   * own fields are cleared.
   */
  private View btnSubmitView;

  private View bankListView;

  private View btnSmsCodeView;

  public BankCardFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each quoted text only names the field in the error raised when the view is absent.
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.etName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etId = finder.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
    target.etCardNo = finder.findRequiredViewAsType(source, R.id.et_card_no, "field 'etCardNo'", EditText.class);
    target.tvBankName = finder.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankNumber = finder.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tvBankNumber'", TextView.class);
    target.tvBankLimit = finder.findRequiredViewAsType(source, R.id.tv_bank_limit, "field 'tvBankLimit'", TextView.class);
    // ivBank is the view with id iv_logo, the same id the bank list rows use for their logo.
    target.ivBank = finder.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivBank'", ImageView.class);
    target.ivDown = finder.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etSmsCode = finder.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    target.etPaypwd = finder.findRequiredViewAsType(source, R.id.et_paypwd, "field 'etPaypwd'", EditText.class);
    target.etPaypwdAgain = finder.findRequiredViewAsType(source, R.id.et_paypwd_again, "field 'etPaypwdAgain'", EditText.class);
    // Found as a plain View first, so one reference can be cast into the field, kept for unbind,
    // and given the listener.
    view = finder.findRequiredView(source, R.id.btn_sms_code, "field 'btnSms' and method 'onClick'");
    target.btnSms = finder.castView(view, R.id.btn_sms_code, "field 'btnSms'", Button.class);
    btnSmsCodeView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been reset, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views share the fragment's onClick, which has to tell them apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bank_list, "field 'bankList' and method 'onClick'");
    target.bankList = finder.castView(view, R.id.bank_list, "field 'bankList'", RelativeLayout.class);
    bankListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutPaymentPwd = finder.findRequiredViewAsType(source, R.id.layout_payment_pwd, "field 'layoutPaymentPwd'", LinearLayout.class);
    target.layoutBank = finder.findRequiredViewAsType(source, R.id.layout_bank, "field 'layoutBank'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmint' and method 'onClick'");
    target.btnSubmint = finder.castView(view, R.id.btn_submit, "field 'btnSubmint'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAgree = finder.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.etName = null;
    target.etId = null;
    target.etCardNo = null;
    target.tvBankName = null;
    target.tvBankNumber = null;
    target.tvBankLimit = null;
    target.ivBank = null;
    target.ivDown = null;
    target.etPhone = null;
    target.etSmsCode = null;
    target.etPaypwd = null;
    target.etPaypwdAgain = null;
    target.btnSms = null;
    target.bankList = null;
    target.layoutPaymentPwd = null;
    target.layoutBank = null;
    target.btnSubmint = null;
    target.tvAgree = null;

    // The listeners capture target, so detaching them stops the views from keeping the fragment
    // reachable.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    bankListView.setOnClickListener(null);
    bankListView = null;
    btnSmsCodeView.setOnClickListener(null);
    btnSmsCodeView = null;

    // Cleared last, which marks this binding as finished.
    this.target = null;
  }
}
