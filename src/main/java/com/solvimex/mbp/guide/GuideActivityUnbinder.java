/*
 * Connects a GuideActivity to its views. The constructor looks up the banner, the skip link and
 * the enter button in source, stores them in the activity's fields, and routes clicks on the last
 * two to the activity's onClick. unbind reverses this and may run only once per instance.
 */
package com.solvimex.mbp.guide;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.solvimex.mbp.R;

public class GuideActivityUnbinder<T extends GuideActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener; the same view object is also held in
   * target.tvGuideSkip.
   */
  private View skipView;

  private View enterView;

  public GuideActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mContentBanner = finder.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'mContentBanner'", BGABanner.class);
    view = finder.findRequiredView(source, R.id.tv_guide_skip, "field 'tvGuideSkip' and method 'onClick'");
    target.tvGuideSkip = finder.castView(view, R.id.tv_guide_skip, "field 'tvGuideSkip'", TextView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_guide_enter, "field 'btnGuideEnter' and method 'onClick'");
    target.btnGuideEnter = finder.castView(view, R.id.btn_guide_enter, "field 'btnGuideEnter'", Button.class);
    enterView = view;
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
    // target is nulled at the end of this method, so a second call fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentBanner = null;
    target.tvGuideSkip = null;
    target.btnGuideEnter = null;

    skipView.setOnClickListener(null);
    skipView = null;
    enterView.setOnClickListener(null);
    enterView = null;

    this.target = null;
  }
}
