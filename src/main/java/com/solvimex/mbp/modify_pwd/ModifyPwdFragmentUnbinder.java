/*
 * Connects a ModifyPwdFragment to its layout through ButterKnife. The constructor looks up the
 * title, the three password fields and the submit button, and routes submit clicks to the
 * fragment's onClick. unbind reverses this and may be called only once.
 */
package com.solvimex.mbp.modify_pwd;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;

public class ModifyPwdFragmentUnbinder<T extends ModifyPwdFragment> implements Unbinder {
  protected T target;

  private View viewSubmit;

  public ModifyPwdFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.etOldPwd = finder.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    target.etNewPwd = finder.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etNewRepeat = finder.findRequiredViewAsType(source, R.id.et_new_repeat, "field 'etNewRepeat'", EditText.class);
    // Only a listener is attached here; the button is kept in viewSubmit so that unbind can remove
    // it.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // fields.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etNewRepeat = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
