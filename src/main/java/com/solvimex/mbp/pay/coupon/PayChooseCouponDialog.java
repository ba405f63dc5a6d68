/*
 * Shows the coupon list as a full-width dialog pinned to the bottom of the screen. The dialog owns
 * one coupon list and hands it to CouponListAdapter by reference. updateCoupons refills that list
 * in place, while setSelectedPosition rebuilds the adapter because the adapter keeps its amount
 * fixed. The callback and amount are read only when an adapter is built, in onCreate or
 * setSelectedPosition, so setCallback has to come first for taps to be reported.
 */
package com.solvimex.mbp.pay.coupon;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrolin.event.response.ChooseCouponListResponse;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.view.decoration.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class PayChooseCouponDialog extends Dialog {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private CouponListAdapter adapter;
    private CouponSelectListener callback;
    private List<ChooseCouponListResponse.Coupon> coupons = new ArrayList<>();
    /**
     * Stays 0 until set; the first adapter gets that value if setSelectedPosition is not called
     * before the dialog is created.
     */
    private int selectedPosition;

    public PayChooseCouponDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_choose_coupon);
        ButterKnife.bind(this);

        // Must follow ButterKnife.bind, since only binding fills the recycler view field.
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        ListDividerDecoration floatDecoration = new ListDividerDecoration(getContext(), 0);
        mRecyclerView.addItemDecoration(floatDecoration);

        adapter = new CouponListAdapter(selectedPosition,getContext(), coupons, callback);

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Before onCreate the adapter is null, so only the list is filled; the adapter built later
     * reads this same list.
     */
    public void updateCoupons(List<ChooseCouponListResponse.Coupon> coupon) {
        coupons.clear();
        coupons.addAll(coupon);
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    //该值作为投资金额传给适配器，用于判断优惠卷是否可用
    public void setSelectedPosition(int position){
        selectedPosition=position;
        // mRecyclerView stays null until onCreate binds it, so an early call only stores the value
        // and initRecyclerView uses it later.
        if (mRecyclerView!=null){
            adapter=new CouponListAdapter(selectedPosition,getContext(),coupons,callback);
            mRecyclerView.setAdapter(adapter);
        }

    }

    //获取优惠卷列表
    public List<ChooseCouponListResponse.Coupon> getCoupons(){
        return coupons;
    }


    /**
     * Each tap has already gone to the callback, so confirming only closes the dialog.
     */
    @OnClick(R.id.btn_commit)
    public void onClick() {
        dismiss();
    }

    public void setCallback(CouponSelectListener callback) {
        this.callback = callback;
    }

    @Override
    public void show() {
        super.show();

        // Window changes are made after super.show, once the window is set up; the transparent
        // resource replaces the default dialog background.
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams lp = window.getAttributes();
        Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
        // -1 is MATCH_PARENT, stretching the dialog across the screen width; with bottom gravity
        // and a y of 0 it sits flush with the bottom edge.
        lp.width = -1;

        lp.gravity = Gravity.BOTTOM;
        lp.y = 0;
        window.getDecorView().setBottom(0);

        window.setAttributes(lp);
    }
}
