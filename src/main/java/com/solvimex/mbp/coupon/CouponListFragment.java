/*
 * Shows one status tab of coupons as a pull-to-refresh, paged list and acts as the view half of a
 * presenter pair. onViewCreated creates CouponPresenterImpl, whose constructor hands itself back
 * through setPresenter, and only then calls setupList, which reads the couponType argument and
 * requests page 1. Results arrive in showCoupons, which appends to the list the adapter shares;
 * refresh clears it first, load-more moves page forward and the error paths move it back. After a
 * cash coupon's exchange is confirmed through CouponImgCodeFragment.Listener, the row recorded in
 * position is removed.
 */
package com.solvimex.mbp.coupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.velrolin.entity.Coupon;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseFragment;
import com.solvimex.mbp.constant_return.CouponImgCodeActivity;
import com.solvimex.mbp.constant_return.CouponImgCodeFragment;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CouponListFragment extends BaseFragment implements CouponImgCodeFragment.Listener,CouponContract.CouponListView {

    @BindView(R.id.recyclerview)
    XRecyclerView mRecyclerView;//列表
    @BindView(R.id.viewstub_no_items)
    ViewStub viewStubNoItems;//无数据提示

    private View noItemsView;
    private TextView tipView;//提示文字
    private View blankView;//空白
    private ImageView ivAd;//广告图

    private CouponAdapter adapter;
    public static final String TYPE_PLACED = "PLACED";
    public static final String TYPE_USED = "USED";
    /**
     * Passed to the request unchanged as the type; showEmptyView's last branch gives it the
     * used-coupon text.
     */
    public static final String TYPE_REDEEMED = "REDEEMED&status=USED";
    public static final String TYPE_EXPIRED = "EXPIRED";

    /**
     * Index of the row whose exchange is in progress, set in onExchange and used by
     * onCodeValidated.
     */
    public int position;//记录兑换位置

    private CouponContract.CouponPresenter presenter;

    /**
     * 1-based number of the last requested page.
     */
    private int page = 1;
    private List<Coupon> coupons;//红包列表
    private String couponType = CouponListFragment.TYPE_PLACED;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_constant_list_return;
    }

    public static CouponListFragment newInstance() {
        return new CouponListFragment();
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come before setupList: this constructor sets the presenter field through
        // setPresenter, and setupList starts loading at once.
        new CouponPresenterImpl(this);
        setupList();
    }

    /**
     * Sets the presenter.
     *
     * @param presenter the new presenter
     */
    @Override
    public void setPresenter(CouponContract.CouponPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setupList() {
        Bundle bundle = getArguments();
        if(bundle != null){
            // Without arguments or without this key, the list shows unused coupons.
            couponType = bundle.getString("couponType", CouponListFragment.TYPE_PLACED);
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The listener runs only after user gestures, so it can use coupons and adapter, which are
        // created below.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // 刷新
                page = 1;
                // Emptied and redrawn before the request so old rows are not mixed with new ones;
                // page 1 results then append to an empty list.
                coupons.clear();
                adapter.notifyDataSetChanged();

                presenter.loadCoupons(couponType, page,mRecyclerView);
            }

            @Override
            public void onLoadMore() {
                // 加载更多
                ++page;
                // The page is advanced before asking; showError or showFailure step it back if the
                // request fails.
                presenter.loadCoupons(couponType, page,mRecyclerView);
            }
        });

        coupons = new ArrayList<>();
        page=1;
        adapter = new CouponAdapter(getActivity(), coupons);
        adapter.setActionListener(new CouponAdapter.CouponActionListener() {
            @Override
            public void onExchange(String couponId,int position) {
                // Remembered so onCodeValidated removes this row once the code is accepted.
                CouponListFragment.this.position = position;
                CouponImgCodeActivity.start(getActivity(), couponId, CouponListFragment.this);
            }
        });
        mRecyclerView.setAdapter(adapter);
        // First load, always page 1.
        presenter.loadCoupons(couponType, page,mRecyclerView);
    }

    @Override
    public void showCoupons(List<Coupon> datas) {
        // Pages accumulate: results are appended, and the empty view appears only when the whole
        // list is empty, e.g. an empty page 3 keeps the rows of pages 1 and 2.
        coupons.addAll(datas);
        adapter.notifyDataSetChanged();
        if (coupons.size() == 0) {
            showEmptyView();
        } else {
            // Once a ViewStub is inflated, its visibility applies to the inflated layout, so this
            // also hides an empty view shown earlier.
            viewStubNoItems.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(VolleyError error) {
        super.showError(error);
        // The next load-more asks for the page that failed again.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void showFailure(String hint) {
        super.showFailure(hint);
        // Same rollback as showError; page 1 is never lowered.
        if (page > 1) {
            page--;
        }
    }

    /**
     * 无红包
     */
    private void showEmptyView() {

        // The stub inflates only on the first call; later calls show it again instead.
        if(noItemsView == null){
            noItemsView = viewStubNoItems.inflate();
            ivAd = (ImageView) noItemsView.findViewById(R.id.iv_ad);
            blankView = noItemsView.findViewById(R.id.view_blank);
            tipView = (TextView) noItemsView.findViewById(R.id.tv_tip);
        }else{
            viewStubNoItems.setVisibility(View.VISIBLE);
        }

        ivAd.setVisibility(View.GONE);//无广告
        blankView.setVisibility(View.GONE);
        // Tip text follows the tab type; anything other than PLACED or EXPIRED, including
        // TYPE_REDEEMED, gets the used-coupon text.
        if(TYPE_PLACED.equals(couponType)){
            tipView.setText("目前没有未使用红包");
        }else if(TYPE_EXPIRED.equals(couponType)){
            tipView.setText("目前没有已过期红包");
        }else{
            tipView.setText("目前没有已使用红包");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mRecyclerView != null){
            // Detaches the adapter from the list before both references are dropped.
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        if(adapter != null){
            adapter = null;
        }
    }

    @Override
    public void onCodeValidated() {
        // Removes by the index stored in onExchange, which is the row's index from its last bind.
        coupons.remove(position);
        adapter.notifyDataSetChanged();
    }
}
