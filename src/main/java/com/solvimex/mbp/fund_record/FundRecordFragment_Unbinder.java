/*
 * Connects a FundRecordFragment to its views. The constructor looks up each view by id in the
 * given source through the Finder, stores it in the fragment's field, and gives the category and
 * time headers click listeners that call the fragment's onClick. unbind reverses this by clearing
 * those fields and listeners, and it may be called only once.
 */
package com.solvimex.mbp.fund_record;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.solvimex.mbp.R;

public class FundRecordFragment_Unbinder<T extends FundRecordFragment> implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View categoryView;

  private View timeView;

  public FundRecordFragment_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory' and method 'onClick'");
    target.tvCategory = finder.castView(view, R.id.tv_category, "field 'tvCategory'", TextView.class);
    categoryView = view;
    // The debouncing listener ignores further clicks until the main thread has run once more after
    // a handled click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.swipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.blankView = finder.findRequiredView(source, R.id.blank_view, "field 'blankView'");
    target.viewStubNoItems = finder.findRequiredViewAsType(source, R.id.viewstub_no_items, "field 'viewStubNoItems'", ViewStub.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.tvCategory = null;
    target.tvTime = null;
    target.swipeToLoadLayout = null;
    target.mRecyclerView = null;
    target.blankView = null;
    target.viewStubNoItems = null;

    // Removing the listeners stops the header views from calling into the fragment after
    // unbinding.
    categoryView.setOnClickListener(null);
    categoryView = null;
    timeView.setOnClickListener(null);
    timeView = null;

    this.target = null;
  }
}
