package com.solvimex.mbp.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binding entry for ProductListFragment: bind wraps the fragment and its view source in a new
 * ProductListFragmentBinding and returns it as the Unbinder.
 */
public final class ProductListFragment_ViewBinder implements ViewBinder<ProductListFragment> {
  @Override
  public Unbinder bind(Finder finder, ProductListFragment target, Object source) {
    return new ProductListFragmentBinding<>(target, finder, source);
  }
}
