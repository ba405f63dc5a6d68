/*
 * Stand-in for BGABanner (cn.bingoogolapple:bga-banner, not served): a ViewPager of pages.
 * setData(models, tips) makes one ImageView a model and has the caller's Adapter fill it, e.g. with
 * an image loaded by Glide; setData(views) shows the given views. A tap on a page goes to the
 * caller's OnItemClickListener.
 */
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages neither auto-play nor loop, and no indicator points are drawn; BGABanner by default plays
 * through its pages in a loop under a row of indicator points.
 */
public class BGABanner extends RelativeLayout {

  /** Fills a page's view with its model. */
  public interface Adapter {
    void fillBannerItem(BGABanner banner, View itemView, Object model, int position);
  }

  /** Hears a tap on a page. */
  public interface OnItemClickListener {
    void onBannerItemClick(BGABanner banner, View itemView, Object model, int position);
  }

  private final ViewPager pager;
  private final List<View> views = new ArrayList<>();
  private final List<Object> models = new ArrayList<>();
  private Adapter adapter;
  private OnItemClickListener itemClickListener;

  public BGABanner(Context context, AttributeSet attrs) {
    super(context, attrs);
    pager = new ViewPager(context);
    addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  public void setAdapter(Adapter adapter) {
    this.adapter = adapter;
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    itemClickListener = listener;
  }

  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    pager.addOnPageChangeListener(listener);
  }

  /** Shows one image page a model; the adapter fills each. The tips are not shown. */
  public void setData(List<?> models, List<String> tips) {
    List<View> pages = new ArrayList<>();
    for (int i = 0; i < models.size(); i++) {
      ImageView imageView = new ImageView(getContext());
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      pages.add(imageView);
    }
    show(pages, models);
    if (adapter != null) {
      for (int i = 0; i < views.size(); i++) {
        adapter.fillBannerItem(this, views.get(i), this.models.get(i), i);
      }
    }
  }

  public void setData(List<View> pages) {
    show(pages, null);
  }

  public List<View> getViews() {
    return views;
  }

  public int getItemCount() {
    return views.size();
  }

  private void show(List<View> pages, List<?> pageModels) {
    views.clear();
    views.addAll(pages);
    models.clear();
    for (int i = 0; i < pages.size(); i++) {
      final int position = i;
      models.add(pageModels == null ? null : pageModels.get(i));
      pages.get(i).setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          if (itemClickListener != null) {
            itemClickListener.onBannerItemClick(BGABanner.this, view, models.get(position), position);
          }
        }
      });
    }
    pager.setAdapter(new PagerAdapter() {
      @Override
      public int getCount() {
        return views.size();
      }

      @Override
      public boolean isViewFromObject(View view, Object object) {
        return view == object;
      }

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
      }
    });
  }
}
