/*
 * Binds the list fragment's recycler view and empty-state stub from a view source in the
 * constructor and clears both on unbind. A second unbind throws because the target is already
 * null.
 */
package com.solvimex.mbp.constant_return;

import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ConstantReturnListFragmentUnbinder<T extends ConstantReturnListFragment> implements Unbinder {
  protected T target;

  public ConstantReturnListFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Both views are required, so a layout missing either id fails at bind time.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", XRecyclerView.class);
    target.viewStubNoItems = finder.findRequiredViewAsType(source, R.id.viewstub_no_items, "field 'viewStubNoItems'", ViewStub.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.viewStubNoItems = null;

    this.target = null;
  }
}
