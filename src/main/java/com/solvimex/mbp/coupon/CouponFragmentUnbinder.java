/*
 * Connects CouponFragment's annotated fields to views found in a source and wires the three tab
 * buttons to its onClick, then undoes all of it in unbind. Each button view is also kept here so
 * unbind can remove its click listener after the fragment's fields are cleared. unbind may run
 * only once per instance; a second call throws IllegalStateException.
 */
package com.solvimex.mbp.coupon;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;

public class CouponFragmentUnbinder<T extends CouponFragment> implements Unbinder {
  protected T target;

  /**
   * These three views are kept only so unbind can detach their click listeners.
   */
  private View unuseView;

  private View usedView;

  private View expireView;

  public CouponFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager_list, "field 'mViewPager'", ViewPager.class);
    View view;
    // Each button is looked up once, cast into its field and given a debouncing listener that
    // forwards the clicked view to onClick, which switches on its id.
    view = finder.findRequiredView(source, R.id.rb_unuse, "field 'rbUnuse' and method 'onClick'");
    target.rbUnuse = finder.castView(view, R.id.rb_unuse, "field 'rbUnuse'", RadioButton.class);
    unuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_used, "field 'rbUsed' and method 'onClick'");
    target.rbUsed = finder.castView(view, R.id.rb_used, "field 'rbUsed'", RadioButton.class);
    usedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_expire, "field 'rbExpire' and method 'onClick'");
    target.rbExpire = finder.castView(view, R.id.rb_expire, "field 'rbExpire'", RadioButton.class);
    expireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.line1 = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line3 = finder.findRequiredView(source, R.id.line3, "field 'line3'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.mViewPager = null;
    target.rbUnuse = null;
    target.rbUsed = null;
    target.rbExpire = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;

    // Removing the listeners drops their references to the fragment, which each one holds through
    // target.
    unuseView.setOnClickListener(null);
    unuseView = null;
    usedView.setOnClickListener(null);
    usedView = null;
    expireView.setOnClickListener(null);
    expireView = null;

    // Clearing target marks the bindings as released, which the check at the top of unbind relies
    // on.
    this.target = null;
  }
}
