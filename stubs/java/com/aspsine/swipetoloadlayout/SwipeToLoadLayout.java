/*
 * Stand-in for SwipeToLoadLayout (com.aspsine:swipetoloadlayout, not served): a layout around a
 * scrolling child with the id swipe_target that refreshes when that child is pulled down at its top and loads more when it is
 * pushed up at its bottom. setRefreshing/setLoadingMore(true) start a load as a swipe does; false
 * ends it.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Nothing moves during a swipe and no header or footer is shown; SwipeToLoadLayout drags the
 * target and its swipe_refresh_header or swipe_load_more_footer child with the finger and animates
 * them while loading.
 */
public class SwipeToLoadLayout extends FrameLayout {
  /** How far, in dp, a swipe must go to start a load. */
  private static final int SWIPE_DP = 60;

  private OnRefreshListener refreshListener;
  private OnLoadMoreListener loadMoreListener;
  private boolean refreshing;
  private boolean loadingMore;
  private float downY;

  public SwipeToLoadLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setOnRefreshListener(OnRefreshListener listener) {
    refreshListener = listener;
  }

  public void setOnLoadMoreListener(OnLoadMoreListener listener) {
    loadMoreListener = listener;
  }

  public void setRefreshing(boolean refreshing) {
    if (refreshing && (this.refreshing || loadingMore)) {
      return;
    }
    this.refreshing = refreshing;
    if (refreshing && refreshListener != null) {
      refreshListener.onRefresh();
    }
  }

  public void setLoadingMore(boolean loadingMore) {
    if (loadingMore && (this.loadingMore || refreshing)) {
      return;
    }
    this.loadingMore = loadingMore;
    if (loadingMore && loadMoreListener != null) {
      loadMoreListener.onLoadMore();
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      downY = event.getY();
    }
    return event.getActionMasked() == MotionEvent.ACTION_MOVE && swipe(event) != 0;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int action = event.getActionMasked();
    if (action == MotionEvent.ACTION_UP) {
      int swipe = swipe(event);
      if (swipe > 0) {
        setRefreshing(true);
      } else if (swipe < 0) {
        setLoadingMore(true);
      }
    }
    return action != MotionEvent.ACTION_CANCEL;
  }

  /** 1 for a long enough pull down at the top, -1 for a push up at the bottom, else 0. */
  private int swipe(MotionEvent event) {
    View target = findViewById(getResources().getIdentifier("swipe_target", "id", getContext().getPackageName()));
    float dy = event.getY() - downY;
    float min = SWIPE_DP * getResources().getDisplayMetrics().density;
    if (target == null || Math.abs(dy) < min) {
      return 0;
    }
    if (dy > 0) {
      return target.canScrollVertically(-1) ? 0 : 1;
    }
    return target.canScrollVertically(1) ? 0 : -1;
  }
}
