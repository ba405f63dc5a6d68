/*
 * Loads coupon pages for a CouponListView through CouponModel and turns each outcome into calls on
 * the view. Every result, whether success, error or failure, first ends the XRecyclerView's
 * pending gesture: refreshComplete for page 1 and loadMoreComplete for later pages, so the list
 * can accept the next pull. Loading is shown on the model's onStart and hidden on its onFinish.
 */
package com.solvimex.mbp.coupon;

import com.android.volley.VolleyError;
import com.velrolin.entity.MyCouponEntity;
import com.solvimex.mbp.common.base.Callback;
import com.solvimex.mbp.common.base.ResultCallback;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * @描述：我的红包
 */


public class CouponPresenterImpl implements CouponContract.CouponPresenter {
    private Callback<Boolean> loadingCallback;
    private CouponModel model;
    private CouponContract.CouponListView view;

    public CouponPresenterImpl(CouponContract.CouponListView couponListView) {
        // setPresenter is called from inside this constructor, so the view already has its
        // presenter when the constructor returns.
        this.view = couponListView;
        //attach the presenter to view
        couponListView.setPresenter(this);
        model =new CouponModel();
    }


    @Override
    public void start() {

    }

    @Override
    public void loadCoupons(String type, final int page, final XRecyclerView mRecyclerView) {
        model.loadCoupons(type, Integer.toString(page), new ResultCallback<MyCouponEntity>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(MyCouponEntity entity) {
                if(page==1){
                    mRecyclerView.refreshComplete();
                }else{
                    mRecyclerView.loadMoreComplete();
                }
                // The view appends these results to its list rather than replacing it.
                view.showCoupons(entity.getResults());
            }

            @Override
            public void onError(VolleyError error) {
                if(page==1){
                    mRecyclerView.refreshComplete();
                }else{
                    mRecyclerView.loadMoreComplete();
                }
                view.showError(error);
            }

            @Override
            public void onFailure() {
                if(page==1){
                    mRecyclerView.refreshComplete();
                }else{
                    mRecyclerView.loadMoreComplete();
                }
                // A failure carries no hint text.
                view.showFailure(null);
            }
        });
    }
}
