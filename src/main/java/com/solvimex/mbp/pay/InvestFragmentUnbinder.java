/*
 * Binds the investment form of an InvestFragment. Seventeen view fields are looked up by id and
 * assigned, and four of those views (minus, plus, commit button and coupon row) get debounced
 * click listeners that all call the fragment's one onClick. Every lookup is required, so a layout
 * lacking any of these ids makes construction throw rather than leave a field null. unbind clears
 * every field and listener, and may run only once per instance.
 */
package com.solvimex.mbp.pay;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;

public class InvestFragmentUnbinder<T extends InvestFragment> implements Unbinder {
  protected T target;

  /**
   * The four private view fields mirror the clickable views. unbind clears the fragment's own
   * copies first, so it relies on these to detach the listeners afterwards.
   */
  private View subView;

  private View addView;

  private View commitView;

  private View couponView;

  public InvestFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    target.mTvBalance = finder.findRequiredViewAsType(source, R.id.tv_title_balance, "field 'mTvBalance'", TextView.class);
    target.mTvBalance2 = finder.findRequiredViewAsType(source, R.id.tv_title_balance2, "field 'mTvBalance2'", TextView.class);
    target.layoutLoan = finder.findRequiredViewAsType(source, R.id.layout_loan, "field 'layoutLoan'", LinearLayout.class);
    target.mTvAccountRemain = finder.findRequiredViewAsType(source, R.id.tv_account_remain, "field 'mTvAccountRemain'", TextView.class);
    target.mTvBankCard = finder.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'mTvBankCard'", TextView.class);
    target.mTvCoupon = finder.findRequiredViewAsType(source, R.id.tv_coupon, "field 'mTvCoupon'", TextView.class);
    target.mTvtActuallyMoney = finder.findRequiredViewAsType(source, R.id.tv_actually_money, "field 'mTvtActuallyMoney'", TextView.class);
    target.checkBoxUseRemain = finder.findRequiredViewAsType(source, R.id.checkbox_use_remain, "field 'checkBoxUseRemain'", CheckBox.class);
    target.editTextMoney = finder.findRequiredViewAsType(source, R.id.edit_text_money, "field 'editTextMoney'", EditText.class);
    // The description string names both the field and the method, so an error about a missing view
    // says what depends on it. Sub and add stay plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.view_sub, "field 'viewSub' and method 'onClick'");
    target.viewSub = view;
    subView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_add, "field 'viewAdd' and method 'onClick'");
    target.viewAdd = view;
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn, "field 'btnCommit' and method 'onClick'");
    // castView checks that the found view is a Button before assigning it. A layout where R.id.btn
    // is some other widget fails here, with a message naming btnCommit.
    target.btnCommit = finder.castView(view, R.id.btn, "field 'btnCommit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_coupon, "field 'layoutCoupon' and method 'onClick'");
    target.layoutCoupon = finder.castView(view, R.id.layout_coupon, "field 'layoutCoupon'", RelativeLayout.class);
    couponView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // re-enabled. A fast double tap on the coupon row or the commit button therefore reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These lookups are independent of the click bindings above, so their position in the sequence
    // does not matter.
    target.tvAgree = finder.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.tvEarn = finder.findRequiredViewAsType(source, R.id.tv_earn, "field 'tvEarn'", TextView.class);
    target.mTvdebtActuallyMoney = finder.findRequiredViewAsType(source, R.id.tv_debt_actually_money, "field 'mTvdebtActuallyMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws here, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvTitle = null;
    target.mTvBalance = null;
    target.mTvBalance2 = null;
    target.layoutLoan = null;
    target.mTvAccountRemain = null;
    target.mTvBankCard = null;
    target.mTvCoupon = null;
    target.mTvtActuallyMoney = null;
    target.checkBoxUseRemain = null;
    target.editTextMoney = null;
    target.viewSub = null;
    target.viewAdd = null;
    target.btnCommit = null;
    target.layoutCoupon = null;
    target.tvAgree = null;
    target.tvEarn = null;
    target.mTvdebtActuallyMoney = null;

    // At this point the fragment's fields are already null, but the private copies still hold the
    // views, so the listeners can be removed.
    subView.setOnClickListener(null);
    subView = null;
    addView.setOnClickListener(null);
    addView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    couponView.setOnClickListener(null);
    couponView = null;

    // Clearing target last is what marks this instance as spent for the guard above.
    this.target = null;
  }
}
