/*
 * Butter Knife binding for GestureBackActivity. The constructor looks up the title and gesture
 * views by id and stores them in the activity's fields. It wires the two link views to onClick
 * through debouncing listeners and keeps references to them so unbind can detach them. unbind
 * reverses all of this and may run only once.
 */
package com.solvimex.mbp.gesture;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.view.gestureview.GestureView;

// Generated code from Butter Knife. Do not modify!
public class GestureBackActivityUnbinder<T extends GestureBackActivity> implements Unbinder {
  protected T target;

  private View forgetView;

  private View otherLoginView;

  public GestureBackActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the string names the field in that error.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.gesture = finder.findRequiredViewAsType(source, R.id.gesture, "field 'gesture'", GestureView.class);
    view = finder.findRequiredView(source, R.id.tv_back_forget, "method 'onClick'");
    forgetView = view;
    // The debouncing listener ignores a second tap that arrives before the next frame, so a quick
    // double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back_otherlogin, "method 'onClick'");
    otherLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.gesture = null;

    // Listeners are cleared before the references are dropped, so the link views no longer call
    // back into the activity.
    forgetView.setOnClickListener(null);
    forgetView = null;
    otherLoginView.setOnClickListener(null);
    otherLoginView = null;

    this.target = null;
  }
}
