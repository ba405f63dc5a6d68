/*
 * Declares the two sides of the home screen's presenter and view pair. The presenter is handed the
 * refresh layout, the banner and the installed version name. The view receives banner URLs and
 * titles, the index loan list, version details or an empty-list message, and is wired to its
 * presenter through setPresenter.
 */
package com.solvimex.mbp.home;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.velrolin.event.response.AppIndexResponse;
import com.velrolin.model.Version;
import com.solvimex.mbp.common.base.BasePresenter;
import com.solvimex.mbp.common.base.BaseView;

import java.util.List;

public interface HomeContract {

  interface Presenter extends BasePresenter {

    void loadImage(Context bgaBanner, String o, int i, View view);


    void bindRefreshLayout(SwipeRefreshLayout refresh);

    void bindBanner(BGABanner bgabanner);

    void updateVersionName(String s);
  }

  interface HomeView extends BaseView {

    void setPresenter(Presenter presenter);

    void setBannerData(List urls, List titles);

    void setupViews();

    void showLoans(AppIndexResponse appIndexResponse);

    void showVersion(Version version);

    /**
     * Called when the loan list failed to load or came back empty.
     */
    void showLoanEmpty(String message);


  }
}
