/*
 * Binds LoginFragment to its layout. The constructor looks up each required view by id through
 * Finder, stores it in the fragment's package-visible fields and attaches debouncing click
 * listeners to the forgot-password, login and back views, all of which forward to the fragment's
 * onClick. unbind reverses this by nulling the fields and removing the listeners. It can succeed
 * only once, because a second call finds target null and throws.
 */
package com.solvimex.mbp.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;

public class LoginFragmentUnbinder<T extends LoginFragment> implements Unbinder {
  /**
   * Held until unbind sets it to null, and that null marks the bindings as cleared.
   */
  protected T target;

  /**
   * The clickable views are kept so unbind can remove their listeners, since the login and back
   * buttons have no field on the fragment.
   */
  private View forgotPwdView;

  private View loginButtonView;

  private View backButtonView;

  public LoginFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.et_login_name = finder.findRequiredViewAsType(source, R.id.et_login_account, "field 'et_login_name'", EditText.class);
    target.et_login_pwd = finder.findRequiredViewAsType(source, R.id.et_login_password, "field 'et_login_pwd'", EditText.class);
    target.mTvRegister = finder.findRequiredViewAsType(source, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    // One lookup serves both the field and the click listener, and the description string names
    // both uses for the error raised when the view is missing.
    forgotPwdView = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForgotPwd' and method 'onClick'");
    target.mTvForgotPwd = finder.castView(forgotPwdView, R.id.tv_forget_pwd, "field 'mTvForgotPwd'", TextView.class);
    // DebouncingOnClickListener suppresses rapid repeated taps before forwarding to the fragment's
    // single onClick switch.
    forgotPwdView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.layout_main = finder.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", LinearLayout.class);
    // The login and back buttons are bound only for clicks, so their description mentions just the
    // method.
    loginButtonView = finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    loginButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    backButtonView = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this check with target already null and fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_login_name = null;
    target.et_login_pwd = null;
    target.mTvRegister = null;
    target.mTvForgotPwd = null;
    target.mTitle = null;
    target.layout_main = null;

    // Clearing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer reference it.
    forgotPwdView.setOnClickListener(null);
    forgotPwdView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    this.target = null;
  }
}
