/*
 * Connects a ProductFragment to its inflated views. The constructor looks up four tab TextViews
 * and the ViewPager in source, writes them into the target's fields, and routes a click on any tab
 * to target.onClick through butterknife's DebouncingOnClickListener. The tab views are also kept
 * in this object's own fields, so unbind can detach their listeners after clearing the target's
 * fields. unbind may run only once; a second call throws IllegalStateException because target has
 * been set to null.
 */
package com.solvimex.mbp.product;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;

public class ProductFragmentBinding<T extends ProductFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the click listener from each tab.
   */
  private View tabFinancialView;

  private View tabHighView;

  private View tabUltimateView;

  private View tabTransferView;

  public ProductFragmentBinding(final T target, final Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent and uses the description string in its
    // message; castView throws if the view is not a TextView.
    view = finder.findRequiredView(source, R.id.tv_tab_financial, "field 'viewTabFinancial' and method 'onClick'");
    target.viewTabFinancial = finder.castView(view, R.id.tv_tab_financial, "field 'viewTabFinancial'", TextView.class);
    tabFinancialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam turns the clicked View into the TextView parameter that onClick takes. All
        // four tabs share this one handler, so onClick has to tell them apart by the view it
        // receives.
        target.onClick(finder.<TextView>castParam(v, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_high, "field 'viewTabHigh' and method 'onClick'");
    target.viewTabHigh = finder.castView(view, R.id.tv_tab_high, "field 'viewTabHigh'", TextView.class);
    tabHighView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(finder.<TextView>castParam(v, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_ultimate, "field 'viewTabUltimate' and method 'onClick'");
    target.viewTabUltimate = finder.castView(view, R.id.tv_tab_ultimate, "field 'viewTabUltimate'", TextView.class);
    tabUltimateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(finder.<TextView>castParam(v, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_transfer, "field 'viewTabTransfer' and method 'onClick'");
    target.viewTabTransfer = finder.castView(view, R.id.tv_tab_transfer, "field 'viewTabTransfer'", TextView.class);
    tabTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(finder.<TextView>castParam(v, "doClick", 0, "onClick", 0));
      }
    });
    // The pager gets no listener, so unbind only has to clear its field.
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager_product_list, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTabFinancial = null;
    target.viewTabHigh = null;
    target.viewTabUltimate = null;
    target.viewTabTransfer = null;
    target.mViewPager = null;

    // Removing each listener drops the view's reference to a listener object that captures the
    // target.
    tabFinancialView.setOnClickListener(null);
    tabFinancialView = null;
    tabHighView.setOnClickListener(null);
    tabHighView = null;
    tabUltimateView.setOnClickListener(null);
    tabUltimateView = null;
    tabTransferView.setOnClickListener(null);
    tabTransferView = null;

    this.target = null;
  }
}
