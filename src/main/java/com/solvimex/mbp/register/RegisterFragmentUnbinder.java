/*
 * Connects a RegisterFragment to its layout: the constructor looks up each required view, stores
 * it in the fragment's fields and routes clicks on the back, SMS, register and eye views to the
 * fragment's onClick. unbind reverses this once, clearing fields and listeners, and a second call
 * throws.
 */
package com.solvimex.mbp.register;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.view.ClearEditText;

public class RegisterFragmentUnbinder<T extends RegisterFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  protected T target;

  private View viewBtnSms;

  private View viewBtnBack;

  private View viewBtnRegister;

  private View viewIvEye;

  public RegisterFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent or the view has another
    // type; the text names the field in that message.
    target.etRegisterAccount = finder.findRequiredViewAsType(source, R.id.et_register_account, "field 'etRegisterAccount'", ClearEditText.class);
    target.etSmsCode = finder.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", ClearEditText.class);
    // The click view is kept in its own field so unbind can remove the listener after the
    // fragment's field is cleared.
    viewBtnSms = finder.findRequiredView(source, R.id.btn_sms, "field 'btnSms' and method 'onClick'");
    target.btnSms = finder.castView(viewBtnSms, R.id.btn_sms, "field 'btnSms'", Button.class);
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap reaches onClick only once.
    viewBtnSms.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etRegisterPassword = finder.findRequiredViewAsType(source, R.id.et_register_password, "field 'etRegisterPassword'", ClearEditText.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    target.tvProtocol = finder.findRequiredViewAsType(source, R.id.tv_register, "field 'tvProtocol'", TextView.class);
    viewBtnRegister = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = finder.castView(viewBtnRegister, R.id.btn_register, "field 'btnRegister'", Button.class);
    viewBtnRegister.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewIvEye = finder.findRequiredView(source, R.id.image_view_eye, "field 'ivEye' and method 'onClick'");
    target.ivEye = finder.castView(viewIvEye, R.id.image_view_eye, "field 'ivEye'", ImageView.class);
    viewIvEye.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back view has only a click binding and no field in the fragment.
    viewBtnBack = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etRegisterAccount = null;
    target.etSmsCode = null;
    target.btnSms = null;
    target.etRegisterPassword = null;
    target.mTvTitle = null;
    target.tvProtocol = null;
    target.btnRegister = null;
    target.ivEye = null;

    // Listeners are removed before the view references are dropped, so a later tap on a
    // still-shown view no longer calls the fragment.
    viewBtnSms.setOnClickListener(null);
    viewBtnSms = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewIvEye.setOnClickListener(null);
    viewIvEye = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;

    this.target = null;
  }
}
