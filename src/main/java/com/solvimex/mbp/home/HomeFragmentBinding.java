/*
 * Connects a HomeFragment to its layout. The constructor looks up each view by resource id through
 * the given Finder, stores it in the fragment's fields, and installs debouncing click listeners
 * that all forward to target.onClick. Nine clickable views are also kept in this object's own
 * fields so unbind can detach their listeners later. unbind clears every field it set, on the
 * fragment and on itself, and may run only once per binding, because a second call throws.
 */
package com.solvimex.mbp.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.view.LogoView;

/**
 * 首页
 */
public class HomeFragmentBinding<T extends HomeFragment> implements Unbinder {
  /**
   * The fragment whose fields get filled. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * These view fields hold clickable views only so unbind can remove their listeners. Nothing else
   * reads them.
   */
  private View recommendedH5View;

  private View homeInvestView;

  private View secInvestView;

  private View thirdInvestView;

  private View layoutSecLoanView;

  private View layoutThirdLoanView;

  private View layoutSafetyView;

  private View layoutProfessionView;

  private View layoutTrustyView;

  /**
   * source is the object the Finder searches. A view id missing from it makes the required lookups
   * fail, and the quoted string names the field or method in that error.
   */
  public HomeFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Views bound without a click handler are looked up and cast to their declared type in one
    // step.
    target.bgabanner = finder.findRequiredViewAsType(source, R.id.bgabanner, "field 'bgabanner'", BGABanner.class);
    target.productTitleTv = finder.findRequiredViewAsType(source, R.id.home_product_title, "field 'productTitleTv'", TextView.class);
    target.homeProductTotal = finder.findRequiredViewAsType(source, R.id.home_product_total, "field 'homeProductTotal'", TextView.class);
    // homeProductLine is stored as a plain View, so no type check is made for it.
    target.homeProductLine = finder.findRequiredView(source, R.id.home_product_line, "field 'homeProductLine'");
    target.homeProductCycle = finder.findRequiredViewAsType(source, R.id.home_product_cycle, "field 'homeProductCycle'", TextView.class);
    target.homeProductRate = finder.findRequiredViewAsType(source, R.id.home_product_rate, "field 'homeProductRate'", TextView.class);
    target.homeProductBrightSpot1 = finder.findRequiredViewAsType(source, R.id.tv_brightSpot1, "field 'homeProductBrightSpot1'", TextView.class);
    target.homeProductBrightSpot2 = finder.findRequiredViewAsType(source, R.id.tv_brightSpot2, "field 'homeProductBrightSpot2'", TextView.class);
    target.mLogoView = finder.findRequiredViewAsType(source, R.id.logo_view, "field 'mLogoView'", LogoView.class);

    // Views that also take clicks are fetched uncast first and then cast for the fragment field,
    // so the uncast View can be kept for unbind.
    View view = finder.findRequiredView(source, R.id.iv_recommended_h5, "field 'recommended_h5' and method 'onClick'");
    target.recommended_h5 = finder.castView(view, R.id.iv_recommended_h5, "field 'recommended_h5'", ImageView.class);
    recommendedH5View = view;
    // DebouncingOnClickListener suppresses clicks that follow too quickly, then calls doClick.
    // doClick passes the clicked view to the fragment's single onClick, so one method serves every
    // clickable view and receives the view that was clicked.
    recommendedH5View.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.secProductTitleTv = finder.findRequiredViewAsType(source, R.id.sec_product_title, "field 'secProductTitleTv'", TextView.class);
    target.secProductTotal = finder.findRequiredViewAsType(source, R.id.sec_product_total, "field 'secProductTotal'", TextView.class);
    target.secProductCycle = finder.findRequiredViewAsType(source, R.id.sec_product_cycle, "field 'secProductCycle'", TextView.class);
    target.secProductRate = finder.findRequiredViewAsType(source, R.id.sec_product_rate, "field 'secProductRate'", TextView.class);
    target.secProductBrightSpot1 = finder.findRequiredViewAsType(source, R.id.tv_sec_brightSpot1, "field 'secProductBrightSpot1'", TextView.class);
    target.secProductBrightSpot2 = finder.findRequiredViewAsType(source, R.id.tv_sec_brightSpot2, "field 'secProductBrightSpot2'", TextView.class);
    // mSecLogoView and mThirdLogoView are cast to TextView, while the first product's mLogoView is
    // a LogoView. The layout must hold matching widget types, or the cast fails.
    target.mSecLogoView = finder.findRequiredViewAsType(source, R.id.sec_logo_view, "field 'mSecLogoView'", TextView.class);

    // The third product block mirrors the second, with its own ids.
    target.thirdProductTitleTv = finder.findRequiredViewAsType(source, R.id.third_product_title, "field 'thirdProductTitleTv'", TextView.class);
    target.thirdProductTotal = finder.findRequiredViewAsType(source, R.id.third_product_total, "field 'thirdProductTotal'", TextView.class);
    target.thirdProductCycle = finder.findRequiredViewAsType(source, R.id.third_product_cycle, "field 'thirdProductCycle'", TextView.class);
    target.thirdProductRate = finder.findRequiredViewAsType(source, R.id.third_product_rate, "field 'thirdProductRate'", TextView.class);
    target.thirdProductBrightSpot1 = finder.findRequiredViewAsType(source, R.id.tv_third_brightSpot1, "field 'thirdProductBrightSpot1'", TextView.class);
    target.thirdProductBrightSpot2 = finder.findRequiredViewAsType(source, R.id.tv_third_brightSpot2, "field 'thirdProductBrightSpot2'", TextView.class);
    target.mThirdLogoView = finder.findRequiredViewAsType(source, R.id.third_logo_view, "field 'mThirdLogoView'", TextView.class);

    // Each invest button is bound like the recommended image: cast to Button for the fragment and
    // kept uncast here for unbind.
    View homeInvestBtnView = finder.findRequiredView(source, R.id.home_invest_btn, "field 'homeInvestBtn' and method 'onClick'");
    target.homeInvestBtn = finder.castView(homeInvestBtnView, R.id.home_invest_btn, "field 'homeInvestBtn'", Button.class);
    homeInvestView = homeInvestBtnView;
    homeInvestView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    View secInvestBtnView = finder.findRequiredView(source, R.id.sec_invest_btn, "field 'secInvestBtn' and method 'onClick'");
    target.secInvestBtn = finder.castView(secInvestBtnView, R.id.sec_invest_btn, "field 'secInvestBtn'", Button.class);
    secInvestView = secInvestBtnView;
    secInvestView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    View thirdInvestBtnView = finder.findRequiredView(source, R.id.third_invest_btn, "field 'thirdInvestBtn' and method 'onClick'");
    target.thirdInvestBtn = finder.castView(thirdInvestBtnView, R.id.third_invest_btn, "field 'thirdInvestBtn'", Button.class);
    thirdInvestView = thirdInvestBtnView;
    thirdInvestView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The refresh layout gets no click listener.
    target.refresh = finder.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);

    // The second and third product containers are stored on the fragment as RelativeLayout fields
    // and also forward their clicks.
    View layoutSecProductView = finder.findRequiredView(source, R.id.layout_sec_product, "field 'layoutSecLoan' and method 'onClick'");
    target.layoutSecLoan = finder.castView(layoutSecProductView, R.id.layout_sec_product, "field 'layoutSecLoan'", RelativeLayout.class);
    layoutSecLoanView = layoutSecProductView;
    layoutSecLoanView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    View layoutThirdProductView = finder.findRequiredView(source, R.id.layout_third_product, "field 'layoutThirdLoan' and method 'onClick'");
    target.layoutThirdLoan = finder.castView(layoutThirdProductView, R.id.layout_third_product, "field 'layoutThirdLoan'", RelativeLayout.class);
    layoutThirdLoanView = layoutThirdProductView;
    layoutThirdLoanView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The safety, profession and trusty layouts have no fragment field. They are bound only to
    // route their clicks.
    View layoutSafetyView = finder.findRequiredView(source, R.id.layout_safety, "method 'onClick'");
    this.layoutSafetyView = layoutSafetyView;
    layoutSafetyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field is assigned through this. because the local variable of the same name shadows it.
    View layoutProfessionView = finder.findRequiredView(source, R.id.layout_profession, "method 'onClick'");
    this.layoutProfessionView = layoutProfessionView;
    layoutProfessionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View layoutTrustyView = finder.findRequiredView(source, R.id.layout_trusty, "method 'onClick'");
    this.layoutTrustyView = layoutTrustyView;
    layoutTrustyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After this call, every view field the constructor filled on the fragment reads null.
   */
  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran. The field is cleared only at the very end, so a
    // second call always hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bgabanner = null;
    target.productTitleTv = null;
    target.homeProductTotal = null;
    target.homeProductLine = null;
    target.homeProductCycle = null;
    target.homeProductRate = null;
    target.homeProductBrightSpot1 = null;
    target.homeProductBrightSpot2 = null;
    target.mLogoView = null;
    target.recommended_h5 = null;
    target.secProductTitleTv = null;
    target.secProductTotal = null;
    target.secProductCycle = null;
    target.secProductRate = null;
    target.secProductBrightSpot1 = null;
    target.secProductBrightSpot2 = null;
    target.mSecLogoView = null;
    target.thirdProductTitleTv = null;
    target.thirdProductTotal = null;
    target.thirdProductCycle = null;
    target.thirdProductRate = null;
    target.thirdProductBrightSpot1 = null;
    target.thirdProductBrightSpot2 = null;
    target.mThirdLogoView = null;
    target.homeInvestBtn = null;
    target.secInvestBtn = null;
    target.thirdInvestBtn = null;
    target.refresh = null;
    target.layoutSecLoan = null;
    target.layoutThirdLoan = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the fragment through target.onClick.
    recommendedH5View.setOnClickListener(null);
    recommendedH5View = null;
    homeInvestView.setOnClickListener(null);
    homeInvestView = null;
    secInvestView.setOnClickListener(null);
    secInvestView = null;
    thirdInvestView.setOnClickListener(null);
    thirdInvestView = null;
    layoutSecLoanView.setOnClickListener(null);
    layoutSecLoanView = null;
    layoutThirdLoanView.setOnClickListener(null);
    layoutThirdLoanView = null;
    // These three are read from this object's fields, where the constructor stored them through
    // this.
    layoutSafetyView.setOnClickListener(null);
    layoutSafetyView = null;
    layoutProfessionView.setOnClickListener(null);
    layoutProfessionView = null;
    layoutTrustyView.setOnClickListener(null);
    layoutTrustyView = null;

    // Cleared last, so any further unbind throws IllegalStateException.
    this.target = null;
  }
}
