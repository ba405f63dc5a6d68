/*
 * Fills four view fields of a ProductListFragment from source: the XRecyclerView, two TextViews
 * and a plain View. unbind nulls them again, and no listeners are attached. A second unbind throws
 * IllegalStateException because the first one clears target at its end.
 */
package com.solvimex.mbp.product;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ProductListFragmentBinding<T extends ProductListFragment> implements Unbinder {
  protected T target;

  public ProductListFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its id is missing or if the view has a different type.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", XRecyclerView.class);
    target.tvProductType = finder.findRequiredViewAsType(source, R.id.tv_product_type, "field 'tvProductType'", TextView.class);
    target.tvProductTypeTitle = finder.findRequiredViewAsType(source, R.id.tv_product_type_title, "field 'tvProductTypeTitle'", TextView.class);
    target.viewProductType = finder.findRequiredView(source, R.id.view_product_type, "field 'viewProductType'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.tvProductType = null;
    target.tvProductTypeTitle = null;
    target.viewProductType = null;

    this.target = null;
  }
}
