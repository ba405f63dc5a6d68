package com.solvimex.mbp.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binding entry for ProductDetailFragment: bind builds a ProductDetailFragmentUnbinder, which
 * fills the views immediately, and returns it for a later unbind.
 */
public final class ProductDetailFragment_ViewBinder implements ViewBinder<ProductDetailFragment> {
  @Override
  public Unbinder bind(Finder finder, ProductDetailFragment target, Object source) {
    return new ProductDetailFragmentUnbinder<>(target, finder, source);
  }
}
