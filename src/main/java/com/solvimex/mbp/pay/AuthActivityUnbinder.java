/*
 * Looks up three views of an AuthActivity and stores them in its fields. It then gives the commit
 * button and the skip text debounced click listeners that both forward to the activity's single
 * onClick, which tells them apart by view id. The two clickable views are kept here so that unbind
 * can detach their listeners. unbind may run once per instance, since a second call finds target
 * null and throws.
 */
package com.solvimex.mbp.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;

public class AuthActivityUnbinder<T extends AuthActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener. The anonymous listener captures target, so a
   * listener left attached would keep the activity reachable from the view.
   */
  private View commitView;

  private View skipView;

  public AuthActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    target.mImgBg = finder.findRequiredViewAsType(source, R.id.img_view_bg, "field 'mImgBg'", ImageView.class);
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_skip, "method 'onClick'");
    skipView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvTips = null;
    target.mTvTitle = null;
    target.mImgBg = null;

    commitView.setOnClickListener(null);
    commitView = null;
    skipView.setOnClickListener(null);
    skipView = null;

    this.target = null;
  }
}
