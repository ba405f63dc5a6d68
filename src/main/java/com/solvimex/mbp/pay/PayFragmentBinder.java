/*
 * Connects a PayFragment to its layout. It fills the password view field and sends clicks on the
 * close icon and the forgotten-password text to the fragment's onClick, which tells them apart by
 * the view passed in. Each lookup is required and fails when its id is missing. unbind releases
 * everything, and it may be called only once.
 */
package com.solvimex.mbp.pay;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.view.PasswordView;

public class PayFragmentBinder<T extends PayFragment> implements Unbinder {
  protected T target;

  private View viewClose;

  private View viewForgetPayPwd;

  public PayFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mPasswordView = finder.findRequiredViewAsType(source, R.id.password_view, "field 'mPasswordView'", PasswordView.class);
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewClose = view;
    // The debouncing listener drops rapid repeated clicks, so a quick double tap on close runs
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pay_pwd, "method 'onClick'");
    viewForgetPayPwd = view;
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
    // Because target is cleared at the end of unbind, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPasswordView = null;

    // Removing the listeners keeps the views from calling into the fragment after unbinding.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewForgetPayPwd.setOnClickListener(null);
    viewForgetPayPwd = null;

    this.target = null;
  }
}
