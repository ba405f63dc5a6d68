/*
 * Looks up the pager and the invest and pay radio buttons in the source view and stores them in
 * the fragment's fields. Both buttons get a debounced listener that calls the fragment's onClick.
 * The two views are kept so that unbind can remove those listeners. unbind may be called only
 * once, and afterwards the fragment's fields are null.
 */
package com.solvimex.mbp.constant_return;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;

/**
 * Binds the pager and two radio buttons of ConstantReturnOfflineFragment. Each button routes clicks
 * through the debounced onClick.
 */
public class ConstantReturnOfflineFragmentBinder<T extends ConstantReturnOfflineFragment> implements Unbinder {
  protected T target;

  private View investView;
  private View payView;

  public ConstantReturnOfflineFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Throws if the id is not found, and the quoted field name appears in the error message.
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager_list, "field 'mViewPager'", ViewPager.class);
    view = finder.findRequiredView(source, R.id.rb_invest, "field 'rbInvest' and method 'onClick'");
    target.rbInvest = finder.castView(view, R.id.rb_invest, "field 'rbInvest'", RadioButton.class);
    investView = view;
    // DebouncingOnClickListener ignores further clicks until its reset is posted on the main
    // thread, so a fast double tap on either button runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_pay, "field 'rbPay' and method 'onClick'");
    target.rbPay = finder.castView(view, R.id.rb_pay, "field 'rbPay'", RadioButton.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds the field already null and throws IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.rbInvest = null;
    target.rbPay = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbind.
    investView.setOnClickListener(null);
    investView = null;
    payView.setOnClickListener(null);
    payView = null;

    this.target = null;
  }
}
