/*
 * Connects a RegisterWithImageFragment's view fields to the views found in source by id, and sends
 * clicks from the image-code, SMS, register and back buttons to the fragment's onClick. The
 * constructor fills the fields and keeps the four clickable views, so unbind can later remove
 * their listeners. unbind clears every field and listener and works only once, because a second
 * call finds target null and throws.
 */
package com.solvimex.mbp.register;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.view.ClearEditText;
import com.solvimex.mbp.common.view.TextImageButton;

public class RegisterWithImageFragmentBinding<T extends RegisterWithImageFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * The clickable views are kept here because the back button has no field on the target, yet
   * unbind must still reach it.
   */
  private View imgCodeView;

  private View smsButtonView;

  private View registerButtonView;

  private View backButtonView;

  public RegisterWithImageFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // This one local is reused for each clickable view: found once, cast into the target field,
    // then given a listener.
    View view;
    target.etRegisterAccount = finder.findRequiredViewAsType(source, R.id.et_register_account, "field 'etRegisterAccount'", ClearEditText.class);
    target.etImgCode = finder.findRequiredViewAsType(source, R.id.et_img_code, "field 'etImgCode'", ClearEditText.class);
    view = finder.findRequiredView(source, R.id.tib_code, "field 'btnImgCode' and method 'onClick'");
    target.btnImgCode = finder.castView(view, R.id.tib_code, "field 'btnImgCode'", TextImageButton.class);
    imgCodeView = view;
    // The debouncing listener ignores rapid repeated clicks before calling doClick; all four
    // buttons share the fragment's single onClick, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSmsCode = finder.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", ClearEditText.class);
    view = finder.findRequiredView(source, R.id.btn_sms, "field 'btnSms' and method 'onClick'");
    target.btnSms = finder.castView(view, R.id.btn_sms, "field 'btnSms'", Button.class);
    smsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etRegisterPassword = finder.findRequiredViewAsType(source, R.id.et_register_password, "field 'etRegisterPassword'", ClearEditText.class);
    target.etVerifyPassword = finder.findRequiredViewAsType(source, R.id.et_register_password_verify, "field 'etVerifyPassword'", ClearEditText.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    target.tvProtocol = finder.findRequiredViewAsType(source, R.id.tv_register, "field 'tvProtocol'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // For the back button only the click method is bound, so the target gets no field and the view
    // is kept only in backButtonView.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reading the field into a local lets one reference serve both the guard and the clears; a
    // second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etRegisterAccount = null;
    target.etImgCode = null;
    target.btnImgCode = null;
    target.etSmsCode = null;
    target.btnSms = null;
    target.etRegisterPassword = null;
    target.etVerifyPassword = null;
    target.mTvTitle = null;
    target.tvProtocol = null;
    target.btnRegister = null;

    // Removing the listeners drops the anonymous listeners that capture target, so the views stop
    // referring to the fragment.
    imgCodeView.setOnClickListener(null);
    imgCodeView = null;
    smsButtonView.setOnClickListener(null);
    smsButtonView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    // Cleared last, so any later unbind call hits the guard above.
    this.target = null;
  }
}
