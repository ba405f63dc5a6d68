/*
 * Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview, not served): a RecyclerView that asks its
 * LoadingListener to refresh when it is pulled down at the top and to load more when a scroll stops
 * on its last item. refreshComplete/loadMoreComplete end each state so the next pull or scroll can
 * start another.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * No refresh header or load-more footer is added, and the list doesn't follow the pull;
 * XRecyclerView wraps the adapter with an arrow header and a loading footer that it shows and
 * hides.
 */
public class XRecyclerView extends RecyclerView {

  public interface LoadingListener {
    void onRefresh();

    void onLoadMore();
  }

  /** How far, in dp, the list must be pulled down at its top to refresh. */
  private static final int PULL_DP = 60;

  private LoadingListener loadingListener;
  private boolean refreshing;
  private boolean loadingMore;
  private float lastY = -1;
  private float pulled;

  public XRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setLoadingListener(LoadingListener listener) {
    loadingListener = listener;
  }

  public void refreshComplete() {
    refreshing = false;
  }

  public void loadMoreComplete() {
    loadingMore = false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent e) {
    switch (e.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        lastY = e.getRawY();
        pulled = 0;
        break;
      case MotionEvent.ACTION_MOVE:
        if (lastY == -1) {
          lastY = e.getRawY();
        }
        float dy = e.getRawY() - lastY;
        lastY = e.getRawY();
        pulled = canScrollVertically(-1) ? 0 : Math.max(0, pulled + dy);
        break;
      default:
        boolean pull = pulled > PULL_DP * getResources().getDisplayMetrics().density;
        lastY = -1;
        pulled = 0;
        if (pull && !refreshing && loadingListener != null) {
          refreshing = true;
          loadingListener.onRefresh();
        }
        break;
    }
    return super.onTouchEvent(e);
  }

  @Override
  public void onScrollStateChanged(int state) {
    super.onScrollStateChanged(state);
    LayoutManager layoutManager = getLayoutManager();
    if (state != SCROLL_STATE_IDLE || loadingListener == null || refreshing || loadingMore
        || !(layoutManager instanceof LinearLayoutManager) || getAdapter() == null) {
      return;
    }
    int count = getAdapter().getItemCount();
    int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
    if (count > 0 && last >= count - 1 && canScrollVertically(-1)) {
      loadingMore = true;
      loadingListener.onLoadMore();
    }
  }
}
