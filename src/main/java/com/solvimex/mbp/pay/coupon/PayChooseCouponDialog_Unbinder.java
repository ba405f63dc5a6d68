/*
 * Connects PayChooseCouponDialog's recycler view field and commit button to views in its layout,
 * sends commit clicks to the dialog's onClick, and undoes both in unbind. The findRequired lookups
 * fail at bind time when an id is absent from the layout.
 */
package com.solvimex.mbp.pay.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;

public class PayChooseCouponDialog_Unbinder<T extends PayChooseCouponDialog> implements Unbinder {
  protected T target;

  private View commitButton;

  public PayChooseCouponDialog_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    commitButton = finder.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive right after another one, so a quick
    // double tap runs onClick once.
    commitButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing, since the first one clears target at its
    // end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    commitButton.setOnClickListener(null);
    commitButton = null;

    this.target = null;
  }
}
