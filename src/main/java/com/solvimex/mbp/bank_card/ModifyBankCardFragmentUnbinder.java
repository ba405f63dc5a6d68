/*
 * Binder for ModifyBankCardFragment. The constructor fills the fragment's view fields from source
 * and routes the SMS and submit buttons to its onClick through debouncing listeners. unbind nulls
 * those fields, detaches both listeners and clears its target. It has the same once-only life
 * cycle as the bind-card binder: a second unbind throws, and a missing view makes construction
 * fail.
 */
package com.solvimex.mbp.bank_card;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;

/**
 * Binds ModifyBankCardFragment's views; the submit and SMS buttons route to its onClick.
 */
public class ModifyBankCardFragmentUnbinder<T extends ModifyBankCardFragment> implements Unbinder {
  /**
   * Non-null until unbind; its clearing makes any later unbind throw.
   */
  protected T target;

  /**
   * Both buttons are kept so unbind can detach their listeners after the fragment's fields are
   * nulled.
   */
  private View btnSubmitView;

  private View btnSmsCodeView;

  public ModifyBankCardFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Looked up as a plain View, so one reference serves the field, the stored copy and the
    // listener.
    view = finder.findRequiredView(source, R.id.btn_sms_code, "field 'btnSmsCode' and method 'onClick'");
    target.btnSmsCode = finder.castView(view, R.id.btn_sms_code, "field 'btnSmsCode'", Button.class);
    btnSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCardNo = finder.findRequiredViewAsType(source, R.id.et_card_no, "field 'etCardNo'", EditText.class);
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etSmsCode = finder.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    target.layoutBank = finder.findRequiredViewAsType(source, R.id.layout_bank, "field 'layoutBank'", LinearLayout.class);
    target.tvBank = finder.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.btnSmsCode = null;
    target.btnSubmit = null;
    target.etCardNo = null;
    target.etPhone = null;
    target.etSmsCode = null;
    target.layoutBank = null;
    target.tvBank = null;

    // Detaching removes the listeners' reference to target, so the buttons no longer keep the
    // fragment reachable.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnSmsCodeView.setOnClickListener(null);
    btnSmsCodeView = null;

    this.target = null;
  }
}
