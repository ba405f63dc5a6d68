/*
 * Binds the views of a ProductDetailFragment into its fields and wires its invest button to
 * target.onClick; unbind undoes all of it. The constructor fills every field at once, and unbind
 * clears the fields and the button's listener and can run only once.
 */
package com.solvimex.mbp.product;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;

public class ProductDetailFragmentUnbinder<T extends ProductDetailFragment> implements Unbinder {
  protected T target;

  private View investButtonView;

  public ProductDetailFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mExpandListView = finder.findRequiredViewAsType(source, R.id.product_detail_expand_lv, "field 'mExpandListView'", ExpandableListView.class);
    target.tvEarn = finder.findRequiredViewAsType(source, R.id.tv_earn, "field 'tvEarn'", TextView.class);
    target.tvInvest = finder.findRequiredViewAsType(source, R.id.tv_invest, "field 'tvInvest'", TextView.class);
    // Each required lookup fails with the quoted description if the view is absent. The button
    // view is also kept so unbind can remove its listener.
    View view = finder.findRequiredView(source, R.id.btn_invest, "field 'btnInvest' and method 'onClick'");
    target.btnInvest = finder.castView(view, R.id.btn_invest, "field 'btnInvest'", Button.class);
    investButtonView = view;
    // The debouncing listener ignores further clicks until the first has been handled, so a double
    // tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mExpandListView = null;
    target.tvEarn = null;
    target.tvInvest = null;
    target.btnInvest = null;
    target.mTvTitle = null;

    investButtonView.setOnClickListener(null);
    investButtonView = null;

    this.target = null;
  }
}
