/*
 * Butter Knife binding for GestureSetActivity, done entirely in the constructor. It looks up six
 * views by id and assigns them to the activity's fields. The back arrow and reset button are also
 * wired to onClick through debouncing listeners and kept in fields so unbind can detach them.
 * unbind clears every field and listener and may run only once.
 */
package com.solvimex.mbp.gesture;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.view.gestureview.GestureHintView;
import com.solvimex.mbp.common.view.gestureview.GestureView;

// Generated code from Butter Knife. Do not modify!
public class GestureSetActivityUnbinder<T extends GestureSetActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View resetView;

  public GestureSetActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding; the string names both in the error
    // thrown if iv_back is missing from the layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    // castView checks that the found view is an ImageView and throws, naming the field, if it is
    // not.
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // The debouncing listener ignores a repeat tap within the same frame, so a quick double tap on
    // back or reset reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onClick'");
    target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'", Button.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.hint = finder.findRequiredViewAsType(source, R.id.tv_gesturehint, "field 'hint'", TextView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.gesture = finder.findRequiredViewAsType(source, R.id.gesture, "field 'gesture'", GestureView.class);
    target.hintGesture = finder.findRequiredViewAsType(source, R.id.hintGesture, "field 'hintGesture'", GestureHintView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the views; any later use of them from the activity would hit a
    // null reference.
    target.ivBack = null;
    target.btnReset = null;
    target.hint = null;
    target.mTvTitle = null;
    target.gesture = null;
    target.hintGesture = null;

    // Listeners are cleared before the references are dropped, so the views keep no callbacks into
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
    resetView.setOnClickListener(null);
    resetView = null;

    this.target = null;
  }
}
