/*
 * Ties the home view to HomeDataLoader: each view-facing method starts one load and passes a
 * ResultCallback that turns the result into view calls. Banners are sorted, split into image, link
 * and title lists, and placed into the carousel. The summary goes to showLoans or showLoanEmpty
 * and ends any refresh spinner, and a newer version goes to showVersion. The presenter registers
 * itself with the view in its constructor and keeps no other state between calls.
 */
package com.solvimex.mbp.home;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.android.volley.VolleyError;
import com.velrolin.event.response.AppIndexResponse;
import com.velrolin.model.Banner;
import com.velrolin.model.Version;
import com.solvimex.mbp.common.base.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 首页中间层,连接 HomeView (对用户展示的) 和 HomeDataLoader (加载数据的)
 */

public class HomePresenter implements HomeContract.Presenter {

    /**
     * Set only in the constructor, and every callback below reports to it.
     */
    private HomeContract.HomeView homeView;
    private HomeDataLoader dataLoader;

    public HomePresenter(HomeContract.HomeView homeView) {
        this.homeView = homeView;
        this.homeView.setPresenter(this);
        dataLoader = new HomeDataLoader();
    }

    @Override
    public void bindBanner(final BGABanner bgaBanner) {
        // onStart, onFinish, onError and onEmpty do nothing here, so a failed or empty banner load
        // leaves the carousel as it was.
        dataLoader.loadBanners(new ResultCallback<List<Banner>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(List<Banner> response) {
                // 优先的排在前面, 同优先级按发布时间升序
                Collections.sort(response, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        Banner banner1 = (Banner) o1;
                        Banner banner2 = (Banner) o2;
                        // Banners with equal priority flags are ordered by publish date, so dates
                        // 100 against 200 return -1. Otherwise the prioritized banner comes first:
                        // A(priority, 300), B(none, 100) and C(priority, 200) sort to C, A, B.
                        if ((banner1.getPriority() && banner2.getPriority()) || (!banner1.getPriority() && !banner2.getPriority())) {
                            if (banner1.getPubDate() > banner2.getPubDate()) {
                                return 1;
                            } else if (banner1.getPubDate() == banner2.getPubDate()) {
                                return 0;
                            } else {
                                return -1;
                            }
                        }
                        if (banner1.getPriority()) {
                            return -1;
                        }
                        return 1;
                    }
                });
                // The three lists stay index-aligned with the sorted banners, so carousel position
                // i matches links.get(i) and titles.get(i).
                ArrayList<String> images = new ArrayList<String>(response.size());
                ArrayList<String> links = new ArrayList<String>(response.size());
                ArrayList<String> titles = new ArrayList<String>(response.size());
                for (Banner banner : response) {
                    images.add(banner.getContent());
                    links.add(banner.getUrl());
                    // Every banner gets the same fixed title string.
                    titles.add("星河理财·示例盆");
                }
                bgaBanner.setData(images, null);
                // Each carousel page is cast to ImageView and stretched to fill. A page that is
                // not an ImageView throws ClassCastException.
                for (View view : bgaBanner.getViews()) {
                    ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
                }
                homeView.setBannerData(links, titles);
            }

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onEmpty() {

            }
        });
    }

    @Override
    public void loadImage(Context mContext, String url, int loadingImage, View view) {
        dataLoader.loadImage(mContext, url, loadingImage, view);
    }

    @Override
    public void bindRefreshLayout(final SwipeRefreshLayout refresh) {
        dataLoader.loadSummary(new ResultCallback<AppIndexResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // loadSummary calls onFinish after both success and failure, so the spinner stops
                // either way. The check skips a layout that is not refreshing.
                if (refresh.isRefreshing()) refresh.setRefreshing(false);
            }

            @Override
            public void onSuccess(AppIndexResponse response) {
                homeView.showLoans(response);
            }

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onEmpty() {
                // Reached both for a null summary and for a request error.
                homeView.showLoanEmpty(null);
            }
        });

    }

    /**
     * Does nothing, and the view and loader references stay set.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public void updateVersionName(String versionName) {
        dataLoader.checkVersion(versionName, new ResultCallback<Version>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Version response) {
                // Called only when the server's version name compares higher than versionName. An
                // equal, lower or null version produces no view call.
                homeView.showVersion(response);
            }

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onEmpty() {

            }
        });
    }
}
