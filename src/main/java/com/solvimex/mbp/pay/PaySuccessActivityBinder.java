/*
 * Connects a PaySuccessActivity to its layout. It fills the title, account and earnings text
 * fields and sends clicks on the invest-more and detail buttons to the activity's onClick, which
 * tells them apart by the view passed in. Every lookup is required and fails when its id is
 * missing. unbind clears the three fields and both listeners, and it may be called only once.
 */
package com.solvimex.mbp.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;

public class PaySuccessActivityBinder<T extends PaySuccessActivity> implements Unbinder {
  protected T target;

  private View viewInvestMore;

  private View viewDetail;

  public PaySuccessActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    target.mTvAccount = finder.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mTvEarn = finder.findRequiredViewAsType(source, R.id.tv_earn, "field 'mTvEarn'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_invest_more, "method 'onClick'");
    viewInvestMore = view;
    // The debouncing listener drops rapid repeated clicks, so a quick double tap on invest-more
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_detail, "method 'onClick'");
    viewDetail = view;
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
    // target is cleared at the end of unbind, so a second call throws here before it touches any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvAccount = null;
    target.mTvEarn = null;

    // The listeners are removed before the references are dropped, so the buttons can no longer
    // call into an activity that has been released.
    viewInvestMore.setOnClickListener(null);
    viewInvestMore = null;
    viewDetail.setOnClickListener(null);
    viewDetail = null;

    this.target = null;
  }
}
