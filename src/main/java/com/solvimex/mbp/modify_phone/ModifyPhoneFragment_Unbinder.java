/*
 * Binds the fragment's annotated fields to views in the inflated layout and routes clicks on the
 * three buttons to its onClick, and unbind undoes all of it. The constructor looks up each view by
 * id, leaving the finder to fail when a required view is missing or has the wrong type. It keeps
 * the button views so that their listeners can be cleared later. unbind may run only once, because
 * it clears target and throws on a second call.
 */
package com.solvimex.mbp.modify_phone;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;

public class ModifyPhoneFragment_Unbinder<T extends ModifyPhoneFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the click listeners.
   */
  private View oldCodeView;

  private View newCodeView;

  private View submitView;

  public ModifyPhoneFragment_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.etOldPhone = finder.findRequiredViewAsType(source, R.id.et_old_phone, "field 'etOldPhone'", EditText.class);
    target.etOldCode = finder.findRequiredViewAsType(source, R.id.et_old_code, "field 'etOldCode'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_old_code, "field 'btnOldCode' and method 'onClick'");
    target.btnOldCode = finder.castView(view, R.id.btn_old_code, "field 'btnOldCode'", Button.class);
    oldCodeView = view;
    // The debouncing listener passes a click to the fragment's shared onClick, which branches on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.etNewPhone = finder.findRequiredViewAsType(source, R.id.et_new_phone, "field 'etNewPhone'", EditText.class);
    target.etNewCode = finder.findRequiredViewAsType(source, R.id.et_new_code, "field 'etNewCode'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_new_code, "field 'btnNewCode' and method 'onClick'");
    target.btnNewCode = finder.castView(view, R.id.btn_new_code, "field 'btnNewCode'", Button.class);
    newCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.title = null;
    target.etOldPhone = null;
    target.etOldCode = null;
    target.btnOldCode = null;
    target.etNewPhone = null;
    target.etNewCode = null;
    target.btnNewCode = null;
    target.btnSubmit = null;

    // Listeners are removed so that the views no longer hold the fragment.
    oldCodeView.setOnClickListener(null);
    oldCodeView = null;
    newCodeView.setOnClickListener(null);
    newCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
