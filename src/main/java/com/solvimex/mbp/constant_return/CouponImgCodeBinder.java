/*
 * Connects a CouponImgCodeFragment to its layout. The constructor looks up the code input and code
 * button by id, stores them in the fragment's fields, and makes the close view call the fragment's
 * onClick through a debounced listener. unbind reverses this by nulling those fields and removing
 * the listener.
 */
package com.solvimex.mbp.constant_return;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.view.TextImageButton;

public class CouponImgCodeBinder<T extends CouponImgCodeFragment> implements Unbinder {
  protected T target;

  private View closeView;

  public CouponImgCodeBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mImgCodeEditText = finder.findRequiredViewAsType(source, R.id.img_code_edit_text, "field 'mImgCodeEditText'", EditText.class);
    target.mImgCodeBtn = finder.findRequiredViewAsType(source, R.id.tib_code, "field 'mImgCodeBtn'", TextImageButton.class);
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
  	T target = this.target;
    // The first unbind nulls target, so a second call lands here and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgCodeEditText = null;
    target.mImgCodeBtn = null;

    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
