/*
 * Injects ResetPayPwdFragment's views and click handling: the constructor finds each required
 * view, casts it and assigns it to the fragment, and gives the submit and SMS buttons debounced
 * listeners. unbind nulls those fields, detaches both listeners and clears the target, and it
 * throws if called a second time.
 */
package com.solvimex.mbp.reset_pay_pwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;

public class ResetPayPwdFragmentUnbinder<T extends ResetPayPwdFragment> implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  private View submitView;

  private View smsButtonView;

  public ResetPayPwdFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCode = finder.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPwd = finder.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etRepeatPwd = finder.findRequiredViewAsType(source, R.id.et_repeat_pwd, "field 'etRepeatPwd'", EditText.class);
    // Because btn_code is listed in two @OnClick annotations, its listener calls onClick() first
    // and then onClick(View) on every click.
    view = finder.findRequiredView(source, R.id.btn_code, "field 'btnSms', method 'onClick', and method 'onClick'");
    target.btnSms = finder.castView(view, R.id.btn_code, "field 'btnSms'", Button.class);
    smsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.btnSubmit = null;
    target.etCode = null;
    target.etPwd = null;
    target.etRepeatPwd = null;
    target.btnSms = null;

    // Clearing the listeners drops the anonymous listeners that hold the fragment.
    submitView.setOnClickListener(null);
    submitView = null;
    smsButtonView.setOnClickListener(null);
    smsButtonView = null;

    this.target = null;
  }
}
