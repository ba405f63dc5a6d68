/*
 * Connects a PayFailedActivity to its layout. It fills the title and message text fields and sends
 * clicks on the re-pay and question buttons to the activity's single onClick, which tells them
 * apart by the view passed in. Every lookup is required and fails when its id is missing. unbind
 * clears the fields and listeners, and it may be called only once.
 */
package com.solvimex.mbp.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;

public class PayFailedActivityBinder<T extends PayFailedActivity> implements Unbinder {
  protected T target;

  private View viewRePay;

  private View viewQuestion;

  public PayFailedActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    target.mTvMsg = finder.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_re_pay, "method 'onClick'");
    viewRePay = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap on re-pay
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_question, "method 'onClick'");
    viewQuestion = view;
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
    // target is set to null at the end of unbind, so a second call fails here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvMsg = null;

    // The listeners are removed before the references are dropped, so the buttons no longer call
    // into the activity after unbinding.
    viewRePay.setOnClickListener(null);
    viewRePay = null;
    viewQuestion.setOnClickListener(null);
    viewQuestion = null;

    this.target = null;
  }
}
