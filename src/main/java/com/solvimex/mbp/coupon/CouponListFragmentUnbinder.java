/*
 * Fills CouponListFragment's recycler view and empty-state stub fields from a source and clears
 * them in unbind; unbind throws IllegalStateException on a second call.
 */
package com.solvimex.mbp.coupon;

import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CouponListFragmentUnbinder<T extends CouponListFragment> implements Unbinder {
  protected T target;

  public CouponListFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", XRecyclerView.class);
    target.viewStubNoItems = finder.findRequiredViewAsType(source, R.id.viewstub_no_items, "field 'viewStubNoItems'", ViewStub.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.viewStubNoItems = null;

    // A null target is what makes a second unbind fail.
    this.target = null;
  }
}
