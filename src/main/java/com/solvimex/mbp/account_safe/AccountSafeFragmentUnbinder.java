/*
 * Performs the Butter Knife binding for AccountSafeFragment. The constructor looks up every
 * annotated view in the source, assigns it to the fragment's fields, and attaches click listeners
 * that forward to the fragment's onClick. It keeps the clickable views and the target so that
 * unbind can detach the listeners and null every field. Construction binds and unbind releases,
 * once per instance.
 */
package com.solvimex.mbp.account_safe;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;

public class AccountSafeFragmentUnbinder<T extends AccountSafeFragment> implements Unbinder {
  protected T target;

  private View viewModifyPhone;

  private View viewModifyPwd;

  private View viewModifyGesture;

  private View viewModifyPay;

  private View viewBank;

  /**
   * Each findRequired call throws, naming the field or method, if its id is missing from the
   * layout, so a layout lacking any of these ids cannot be bound.
   */
  public AccountSafeFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvEvaluation = finder.findRequiredViewAsType(source, R.id.tv_evaluation, "field 'tvEvaluation'", TextView.class);
    target.tvCardNo = finder.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.tvIdNumber = finder.findRequiredViewAsType(source, R.id.tv_id_number, "field 'tvIdNumber'", TextView.class);
    target.ivRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvBind = finder.findRequiredViewAsType(source, R.id.tv_bind, "field 'tvBind'", TextView.class);
    target.tvModifyPay = finder.findRequiredViewAsType(source, R.id.tv_modify_pay, "field 'tvModifyPay'", TextView.class);
    // The clickable views are kept in fields only so that unbind can remove their listeners.
    view = finder.findRequiredView(source, R.id.layout_modify_phone, "method 'onClick'");
    viewModifyPhone = view;
    // DebouncingOnClickListener drops rapid repeat clicks until the main thread has handled the
    // first, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_modify_pwd, "method 'onClick'");
    viewModifyPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_modify_gesture, "method 'onClick'");
    viewModifyGesture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_modify_pay, "method 'onClick'");
    viewModifyPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_bank, "method 'onClick'");
    viewBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * A second call throws, because target is cleared at the end. Views are nulled and listeners
   * removed so that this binding keeps neither the fragment nor its views reachable.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.tvPhone = null;
    target.tvName = null;
    target.tvEvaluation = null;
    target.tvCardNo = null;
    target.tvIdNumber = null;
    target.ivRight = null;
    target.tvBind = null;
    target.tvModifyPay = null;

    viewModifyPhone.setOnClickListener(null);
    viewModifyPhone = null;
    viewModifyPwd.setOnClickListener(null);
    viewModifyPwd = null;
    viewModifyGesture.setOnClickListener(null);
    viewModifyGesture = null;
    viewModifyPay.setOnClickListener(null);
    viewModifyPay = null;
    viewBank.setOnClickListener(null);
    viewBank = null;

    this.target = null;
  }
}
