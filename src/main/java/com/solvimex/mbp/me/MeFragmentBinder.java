/*
 * Binds the views of a MeFragment layout to the fragment's fields and routes clicks on thirteen
 * views to its single onClick method, in the style of ButterKnife's generated binders. The
 * constructor looks up every view through the given Finder and keeps each clickable view in a
 * private field. unbind reverses this: it clears the fragment's view fields, detaches each click
 * listener and drops the target, after which a second call throws. The constructor runs once
 * before unbind, and the fragment must not use the bound fields after unbind.
 */
package com.solvimex.mbp.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;

public class MeFragmentBinder<T extends MeFragment> implements Unbinder {
  /**
   * Holds the fragment being bound; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Each view field below keeps a clickable view only so that unbind can remove its listener; the
   * fragment has no field for these views.
   */
  private View viewBtnRecharge;

  private View viewBtnWithdraw;

  private View viewLayoutFix;

  private View viewLayoutFloat;

  private View viewLayoutFunds;

  private View viewLayoutHigh;

  private View viewLayoutCoupon;

  private View viewLayoutInvitation;

  private View viewLayoutAccount;

  private View viewLayoutRecord;

  private View viewShowToastTotal;

  private View viewShowToastSumProfit;

  private View viewShowToastNowProfit;

  public MeFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name when the id is missing or the view
    // is not of the given class. A layout change therefore fails at bind time instead of leaving a
    // null field to fail later.
    target.btnBack = finder.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvFixPrincipal = finder.findRequiredViewAsType(source, R.id.tv_fix_principal, "field 'tvFixPrincipal'", TextView.class);
    target.tvInterest = finder.findRequiredViewAsType(source, R.id.tv_interest, "field 'tvInterest'", TextView.class);
    target.tvTotal = finder.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // tvTotalLabel is bound from the text_total id, not tv_total; tvSumProfitLabel below pairs
    // with text_sum_profit the same way.
    target.tvTotalLabel = finder.findRequiredViewAsType(source, R.id.text_total, "field 'tvTotalLabel'", TextView.class);
    target.tvPrincipal = finder.findRequiredViewAsType(source, R.id.tv_principal, "field 'tvPrincipal'", TextView.class);
    target.tvFreeze = finder.findRequiredViewAsType(source, R.id.tv_freeze, "field 'tvFreeze'", TextView.class);
    target.tvBalance = finder.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvProfit = finder.findRequiredViewAsType(source, R.id.tv_profit, "field 'tvProfit'", TextView.class);
    target.tvSumProfit = finder.findRequiredViewAsType(source, R.id.tv_sum_profit, "field 'tvSumProfit'", TextView.class);
    target.tvSumProfitLabel = finder.findRequiredViewAsType(source, R.id.text_sum_profit, "field 'tvSumProfitLabel'", TextView.class);
    target.tvEvaluation = finder.findRequiredViewAsType(source, R.id.tv_evaluation, "field 'tvEvaluation'", TextView.class);
    target.tvCouponCount = finder.findRequiredViewAsType(source, R.id.tv_coupon_count, "field 'tvCouponCount'", TextView.class);
    target.tvUserCount = finder.findRequiredViewAsType(source, R.id.tv_user_count, "field 'tvUserCount'", TextView.class);
    target.ivDown = finder.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
    target.layoutStatic = finder.findRequiredViewAsType(source, R.id.layout_static, "field 'layoutStatic'", RelativeLayout.class);
    // From here on, views are only looked up, not assigned to fragment fields; the quoted method
    // name appears in the error if the id is absent.
    view = finder.findRequiredView(source, R.id.btn_recharge, "method 'onClick'");
    viewBtnRecharge = view;
    // DebouncingOnClickListener ignores clicks that arrive before its reset, posted to the main
    // thread, has run. A rapid double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All thirteen listeners call the same onClick with the clicked view, so the fragment must
        // tell them apart by the view's id.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_withdraw, "method 'onClick'");
    viewBtnWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_fix, "method 'onClick'");
    viewLayoutFix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_float, "method 'onClick'");
    viewLayoutFloat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_funds, "method 'onClick'");
    viewLayoutFunds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_high, "method 'onClick'");
    viewLayoutHigh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_coupon, "method 'onClick'");
    viewLayoutCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_invitation, "method 'onClick'");
    viewLayoutInvitation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_account, "method 'onClick'");
    viewLayoutAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_record, "method 'onClick'");
    viewLayoutRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three show_toast views share the handler used by the navigation views; what each id does
    // is decided in the fragment.
    view = finder.findRequiredView(source, R.id.show_toast_total, "method 'onClick'");
    viewShowToastTotal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.show_toast_sum_profit, "method 'onClick'");
    viewShowToastSumProfit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last binding: any new clickable view needs a field, a block like this one and a matching
    // pair of lines in unbind.
    view = finder.findRequiredView(source, R.id.show_toast_now_profit, "method 'onClick'");
    viewShowToastNowProfit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Valid exactly once after construction; any later call throws.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind has already run, so the call fails here
    // instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's fields drops its references to the views, so the view tree can be
    // collected while the fragment instance lives on.
    target.btnBack = null;
    target.title = null;
    target.tvName = null;
    target.tvFixPrincipal = null;
    target.tvInterest = null;
    target.tvTotal = null;
    target.tvTotalLabel = null;
    target.tvPrincipal = null;
    target.tvFreeze = null;
    target.tvBalance = null;
    target.tvProfit = null;
    target.tvSumProfit = null;
    target.tvSumProfitLabel = null;
    target.tvEvaluation = null;
    target.tvCouponCount = null;
    target.tvUserCount = null;
    target.ivDown = null;
    target.layoutStatic = null;

    // Each listener is removed before its field is cleared, since the anonymous listener holds the
    // fragment and would keep it reachable from the view.
    viewBtnRecharge.setOnClickListener(null);
    viewBtnRecharge = null;
    viewBtnWithdraw.setOnClickListener(null);
    viewBtnWithdraw = null;
    viewLayoutFix.setOnClickListener(null);
    viewLayoutFix = null;
    viewLayoutFloat.setOnClickListener(null);
    viewLayoutFloat = null;
    viewLayoutFunds.setOnClickListener(null);
    viewLayoutFunds = null;
    viewLayoutHigh.setOnClickListener(null);
    viewLayoutHigh = null;
    viewLayoutCoupon.setOnClickListener(null);
    viewLayoutCoupon = null;
    viewLayoutInvitation.setOnClickListener(null);
    viewLayoutInvitation = null;
    viewLayoutAccount.setOnClickListener(null);
    viewLayoutAccount = null;
    viewLayoutRecord.setOnClickListener(null);
    viewLayoutRecord = null;
    viewShowToastTotal.setOnClickListener(null);
    viewShowToastTotal = null;
    viewShowToastSumProfit.setOnClickListener(null);
    viewShowToastSumProfit = null;
    viewShowToastNowProfit.setOnClickListener(null);
    viewShowToastNowProfit = null;

    // Cleared last; from here on unbind throws.
    this.target = null;
  }
}
