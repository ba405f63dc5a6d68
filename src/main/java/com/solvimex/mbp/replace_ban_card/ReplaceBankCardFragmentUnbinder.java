/*
 * Performs the view injection for ReplaceBankCardFragment. The constructor looks up each annotated
 * view in the source, casts it to the field's declared type and stores it on the fragment, and
 * gives the bank row, the old-code button and the submit button a debounced click listener that
 * forwards to the fragment's onClick(View). unbind reverses this by nulling the fragment fields,
 * detaching the three listeners and dropping the target, and it may be called only once.
 */
package com.solvimex.mbp.replace_ban_card;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;

public class ReplaceBankCardFragmentUnbinder<T extends ReplaceBankCardFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  protected T target;

  /**
   * Kept so unbind can detach the listener from the same view object without another lookup.
   */
  private View layoutBankView;

  private View btnOldCodeView;

  private View btnSubmitView;

  public ReplaceBankCardFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivDown = finder.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
    View view;
    // findRequiredView is used rather than findRequiredViewAsType because the raw View is also
    // needed for the listener; castView then checks the type separately. The description string is
    // what Butter Knife puts in its error if the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.layout_bank, "field 'layoutBank' and method 'onClick'");
    target.layoutBank = finder.castView(view, R.id.layout_bank, "field 'layoutBank'", RelativeLayout.class);
    layoutBankView = view;
    // DebouncingOnClickListener ignores repeated clicks arriving in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvContainer = finder.findRequiredViewAsType(source, R.id.rv_container, "field 'rvContainer'", FrameLayout.class);
    target.etNewPhone = finder.findRequiredViewAsType(source, R.id.et_new_phone, "field 'etNewPhone'", EditText.class);
    target.etNewCode = finder.findRequiredViewAsType(source, R.id.et_new_code, "field 'etNewCode'", EditText.class);
    target.etOldCode = finder.findRequiredViewAsType(source, R.id.et_old_code, "field 'etOldCode'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_old_code, "field 'btnOldCode' and method 'onClick'");
    target.btnOldCode = finder.castView(view, R.id.btn_old_code, "field 'btnOldCode'", Button.class);
    btnOldCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.ivDown = null;
    target.layoutBank = null;
    target.rvContainer = null;
    target.etNewPhone = null;
    target.etNewCode = null;
    target.etOldCode = null;
    target.btnOldCode = null;
    target.btnSubmit = null;

    // Detaching the listeners stops the views from holding the fragment through the anonymous
    // listeners, which captured target.
    layoutBankView.setOnClickListener(null);
    layoutBankView = null;
    btnOldCodeView.setOnClickListener(null);
    btnOldCodeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    this.target = null;
  }
}
