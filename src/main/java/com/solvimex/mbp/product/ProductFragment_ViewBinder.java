package com.solvimex.mbp.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binding entry for ProductFragment: bind wraps the fragment and its view source in a new
 * ProductFragmentBinding and returns it as the Unbinder.
 */
public final class ProductFragment_ViewBinder implements ViewBinder<ProductFragment> {
  @Override
  public Unbinder bind(Finder finder, ProductFragment target, Object source) {
    return new ProductFragmentBinding<>(target, finder, source);
  }
}
