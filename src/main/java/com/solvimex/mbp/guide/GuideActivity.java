/*
 * Shows a three-page swipeable guide and then moves on to the login screen. setupBanner fills the
 * banner with three images and hooks a page listener that swaps a skip link for an enter button as
 * the user reaches the last page. Both controls lead to the same onClick, which starts
 * LoginActivity and closes this screen. ButterKnife.bind in onCreate must fill the view fields
 * before setupBanner touches them.
 */
package com.solvimex.mbp.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGABannerUtil;

import com.solvimex.mbp.R;
import com.solvimex.mbp.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity {

    /**
     * Left non-private so GuideActivityUnbinder, in the same package, can assign and clear it
     * directly.
     */
    @BindView(R.id.banner_guide_content)
    BGABanner mContentBanner;
    @BindView(R.id.tv_guide_skip)
    TextView tvGuideSkip;
    @BindView(R.id.btn_guide_enter) Button btnGuideEnter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        setupBanner();
    }

    /**
     * Skip and enter take the same path; finish() removes the guide from the back stack, so Back
     * on the login screen does not return here.
     */
    @OnClick({ R.id.tv_guide_skip, R.id.btn_guide_enter })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_guide_skip:
            case R.id.btn_guide_enter:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }

    private void setupBanner() {
        mContentBanner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Cross-fades the two controls while dragging away from the next-to-last page. For
                // example, offset 0.3 gives the enter button alpha 0.3 and the skip link alpha
                // 0.7; since 0.3 is not above 0.5, skip stays shown and enter stays gone.
                if (position == mContentBanner.getItemCount() - 2) {
                    ViewCompat.setAlpha(btnGuideEnter, positionOffset);
                    ViewCompat.setAlpha(tvGuideSkip, 1 - positionOffset);
                    if (positionOffset > 0.5f) {
                        btnGuideEnter.setVisibility(View.VISIBLE);
                        tvGuideSkip.setVisibility(View.GONE);
                    } else {
                        btnGuideEnter.setVisibility(View.GONE);
                        tvGuideSkip.setVisibility(View.VISIBLE);
                    }
                } else if (position == mContentBanner.getItemCount() - 1) {
                    // On the last page the enter button is fully opaque and is the only control
                    // shown.
                    tvGuideSkip.setVisibility(View.GONE);
                    btnGuideEnter.setVisibility(View.VISIBLE);
                    ViewCompat.setAlpha(btnGuideEnter, 1);
                } else {
                    tvGuideSkip.setVisibility(View.VISIBLE);
                    ViewCompat.setAlpha(tvGuideSkip, 1);
                    btnGuideEnter.setVisibility(View.GONE);
                }
            }
        });
        mContentBanner.setOverScrollMode(View.OVER_SCROLL_NEVER);

        List<View> views = new ArrayList<>();
        views.add(BGABannerUtil.getItemImageView(this, R.drawable.ic_guide_1));
        views.add(BGABannerUtil.getItemImageView(this, R.drawable.ic_guide_2));
        views.add(BGABannerUtil.getItemImageView(this, R.drawable.ic_guide_3));
        mContentBanner.setData(views);
    }

    @Override protected void onResume() {
        super.onResume();
        mContentBanner.setBackgroundResource(android.R.color.white);
    }
}
