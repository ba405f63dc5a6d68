/*
 * Binds ForgetPwdFragment's annotated fields to views that Finder locates in source and routes
 * clicks on btn_sms and btn_commit to target.onClick through DebouncingOnClickListener. It keeps
 * both clickable views so unbind can detach their listeners, then nulls the fragment's fields and
 * its own target; a second unbind throws IllegalStateException.
 */
package com.solvimex.mbp.forgetpwd;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.view.ClearEditText;

public class  ForgetPwdFragmentUnbinder<T extends ForgetPwdFragment> implements Unbinder {
  protected T target;

  private View smsView;

  private View commitView;

  public ForgetPwdFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_account, "field 'etPhone'", ClearEditText.class);
    target.etSmsCode = finder.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", ClearEditText.class);
    target.etPwd = finder.findRequiredViewAsType(source, R.id.et_password, "field 'etPwd'", ClearEditText.class);
    target.etPwdVerify = finder.findRequiredViewAsType(source, R.id.et_pwd_verify, "field 'etPwdVerify'", ClearEditText.class);
    // btn_sms is looked up once as a plain View, cast for the btnSms field and reused for the
    // click listener.
    View view = finder.findRequiredView(source, R.id.btn_sms, "field 'btnSms' and method 'onClick'");
    target.btnSms = finder.castView(view, R.id.btn_sms, "field 'btnSms'", Button.class);
    smsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_commit has no field on the fragment; only its click listener is wired.
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks that unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.etPhone = null;
    target.etSmsCode = null;
    target.etPwd = null;
    target.etPwdVerify = null;
    target.btnSms = null;

    smsView.setOnClickListener(null);
    smsView = null;
    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}
