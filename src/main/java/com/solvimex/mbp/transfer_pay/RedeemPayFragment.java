/*
 * Shows a confirmation page for redeeming a loan claim and sends the redeem request. Once the view
 * exists it copies the five loan strings from its arguments into fields and fills the title, name,
 * money and term labels. The submit button passes the current period and loan id to the presenter.
 * A success callback broadcasts a local REFRESH_UPDATE so that listening screens can reload.
 */
package com.solvimex.mbp.transfer_pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrolin.entity.PrepareAssignStep1Entity;
import com.velrolin.entity.PrepareAssignStep2Entity;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseFragment;

/**
 * 债权赎回支付
 */
public class RedeemPayFragment extends BaseFragment implements TransferPayContract.View2 {

    /**
     * Must be set through setPresenter before submit is tapped, or onClick has nothing to call.
     */
    private TransferPayContract.Presenter presenter;

    private String loanName;
    private String loanMoney;
    private String loanTime;
    private String loanId;
    private String currentPeriod;

    public RedeemPayFragment() {
        // Requires empty public constructor
    }

    public static RedeemPayFragment newInstance() {
        return new RedeemPayFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_redeem_pay;
    }

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_loan_name)
    TextView tvLoanName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must load before clearInput, which displays those fields; in the reverse order
        // the labels would show empty text.
        loadArguments();
        clearInput();
    }

    private void loadArguments() {
        // Relies on the arguments RedeemPayActivity sets from its intent; a fragment shown without
        // arguments would fail here.
        Bundle bundle = getArguments();
        loanName = bundle.getString(RedeemPayActivity.EXTRA_LOAN_NAME);
        loanMoney = bundle.getString(RedeemPayActivity.EXTRA_LOAN_MONEY);
        loanTime = bundle.getString(RedeemPayActivity.EXTRA_LOAN_TIME);
        loanId = bundle.getString(RedeemPayActivity.EXTRA_LOAN_ID);
        currentPeriod = bundle.getString(RedeemPayActivity.EXTRA_LOAN_CURRENTPERIOD);
    }

    @Override
    public void setPresenter(TransferPayContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 展示基本的债权信息
     */
    @Override
    public void clearInput() {
        title.setText("确认赎回");
        tvLoanName.setText(loanName);
        tvMoney.setText(loanMoney);
        tvTime.setText(loanTime);
    }

    /**
     * 债权转让成功，刷新列表
     */
    @Override
    public void onTransferSuccess() {
        Intent intent = new Intent("REFRESH_UPDATE");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * The prepare steps belong to the transfer flow, so this page leaves both empty.
     */
    @Override
    public void showPrepareStep1(PrepareAssignStep1Entity prepareAssignStep1Entity) {

    }

    @Override
    public void showPrepareStep2(PrepareAssignStep2Entity prepareAssignStep2Entity) {

    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
       // Sends the period first and then the loan id, both taken from the arguments.
       presenter.redeem(currentPeriod,loanId);
    }
}
