/*
 * Binds ConstantReturnFragment's view pager and three radio buttons from a view source and sends
 * clicks on those buttons to the fragment's onClick. unbind reverses each of these steps, and a
 * second unbind throws.
 */
package com.solvimex.mbp.constant_return;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;

public class ConstantReturnFragmentUnbinder<T extends ConstantReturnFragment> implements Unbinder {
  protected T target;

  /**
   * These views are kept so unbind can remove the click listeners set in the constructor.
   */
  private View investView;
  private View transferView;
  private View payView;

  public ConstantReturnFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time with the given description when the id is missing from
    // the source.
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager_list, "field 'mViewPager'", ViewPager.class);
    view = finder.findRequiredView(source, R.id.rb_invest, "field 'rbInvest' and method 'onClick'");
    target.rbInvest = finder.castView(view, R.id.rb_invest, "field 'rbInvest'", RadioButton.class);
    investView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables after a click, so
    // a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_transfer, "field 'rbTransfer' and method 'onClick'");
    target.rbTransfer = finder.castView(view, R.id.rb_transfer, "field 'rbTransfer'", RadioButton.class);
    transferView = view;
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
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.rbInvest = null;
    target.rbTransfer = null;
    target.rbPay = null;

    // Removing the listeners drops the anonymous classes' hold on the target, and nulling the
    // fields leaves this object holding no views.
    investView.setOnClickListener(null);
    investView = null;
    transferView.setOnClickListener(null);
    transferView = null;
    payView.setOnClickListener(null);
    payView = null;

    this.target = null;
  }
}
