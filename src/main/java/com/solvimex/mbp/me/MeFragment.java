/*
 * Shows the signed-in user's account page: a masked name, fund figures, a risk evaluation link,
 * invite and coupon counts, and entries to account features. The constructor builds a MePresenter
 * with this view; the presenter field is set only through setPresenter, and the presenter answers
 * the load calls through the show and set methods here. Data loads when the view is set up (only
 * if logged in), each time the fragment is shown again, and on the two refresh broadcasts.
 * Recharge and withdraw are gated by a bit in the account status and by the login flag, both read
 * from the session at setup and updated later by setAccountStatus and the receiver.
 */
package com.solvimex.mbp.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrolin.entity.UserFundInfo;
import com.solvimex.mbp.R;
import com.solvimex.mbp.account_safe.AcountSafeActivity;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.common.base.BaseFragment;
import com.solvimex.mbp.common.broadcast.ReceiverRegistrar;
import com.solvimex.mbp.common.util.AmountFormatter;
import com.solvimex.mbp.common.util.Logger;
import com.solvimex.mbp.common.util2.StringUtils;
import com.solvimex.mbp.constant_return.ConstantReturnActivity;
import com.solvimex.mbp.coupon.CouponActivity;
import com.solvimex.mbp.fund_record.FundRecordActivity;
import com.solvimex.mbp.invitation.InvitaitonActivity;
import com.solvimex.mbp.login.LoginActivity;
import com.solvimex.mbp.recharge_withdraw.RechargeWithdrawActivity;
import com.solvimex.mbp.result.ResultActivity;
import com.solvimex.mbp.risk_evaluation.RiskEvaluationActivity;

/**
 * A {@link Fragment} use to show user centered data.
 */
public class MeFragment extends BaseFragment implements MeContract.View2 {
    /**
     * broadcast receiver filter actions
     */
    public static final String ACTION_REFRESH_UPDATE = "ME_REFRESH_UPDATE";

    /**
     * Second action the refresh receiver listens for; it reloads only the evaluation.
     */
    public static final String ACTION_REFRESH_EVALUATION = "MORE_REFRESH_EVALUATION";

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.btn_back)
    ImageView btnBack;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_user_count)
    TextView tvUserCount;

    @BindView(R.id.tv_evaluation)
    TextView tvEvaluation;

    @BindView(R.id.tv_total)
    TextView tvTotal;

    @BindView(R.id.iv_down)
    ImageView ivDown;

    @BindView(R.id.layout_static)
    RelativeLayout layoutStatic;

    @BindView(R.id.tv_fix_principal)
    TextView tvFixPrincipal;

    @BindView(R.id.tv_profit)
    TextView tvProfit;

    @BindView(R.id.tv_principal)
    TextView tvPrincipal;

    @BindView(R.id.tv_interest)
    TextView tvInterest;

    @BindView(R.id.tv_sum_profit)
    TextView tvSumProfit;

    @BindView(R.id.tv_balance)
    TextView tvBalance;

    @BindView(R.id.tv_freeze)
    TextView tvFreeze;

    @BindView(R.id.tv_coupon_count)
    TextView tvCouponCount;

    @BindView(R.id.text_total)
    TextView tvTotalLabel;

    @BindView(R.id.text_sum_profit)
    TextView tvSumProfitLabel;

    /**
     * Created and registered in onActivityCreated, unregistered in onDestroy; it stays null if
     * onDestroy runs without onActivityCreated, hence the null check there.
     */
    private ReceiverRegistrar<RefreshReceiver> refreshReceiver;

    //default is true
    private boolean isExpanded = true;
    /**
     * Set only through setPresenter; every load call here reads it, so it must be set before
     * setupViews runs.
     */
    private MeContract.Presenter presenter;
    private boolean isAuthorized;
    /**
     * Bit flags: the 4 bit opens recharge and withdraw, e.g. status 5 (binary 101) has it set
     * while status 3 (binary 011) does not.
     */
    private int accountStatus;

    /**
     * Saved by showEvaluation and read when the evaluation link is tapped.
     */
    private long evaluationId;
    private String evaluationNo = "";

    /**
     * The constructor keeps no reference to the presenter it creates.
     */
    public MeFragment() {
        new MePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One receiver handles both actions and is registered against the host activity.
        refreshReceiver = new ReceiverRegistrar<>(getActivity(), new RefreshReceiver(), new String[]{ACTION_REFRESH_UPDATE, ACTION_REFRESH_EVALUATION});
        refreshReceiver.register();
        setupViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            refreshReceiver.unregister();
        }
    }

    @Override
    public void setPresenter(MeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setupViews() {
        btnBack.setVisibility(View.GONE);
        title.setText("我的账户");
        // Login state and account status are read once here, then changed only by the receiver and
        // setAccountStatus.
        isAuthorized = MyApplication.getInstance().getSession().isLogin();
        accountStatus = MyApplication.getInstance().getSession().getAccountStatus();
        if (isAuthorized) {
            //only when login
            presenter.loadFundInfo();
            presenter.loadEvaluation();
            presenter.loadUserCount();
            // Loads the first page of ten records with order status "PLACED".
            presenter.loadRecords("PLACED", "1", "10");
        }
        // isExpanded starts true, so the first tap shows the static panel with the up icon and
        // sets the flag to false; the next tap hides it again.
        ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded) {
                    ivDown.setImageResource(R.drawable.up);
                    layoutStatic.setVisibility(View.VISIBLE);
                } else {
                    ivDown.setImageResource(R.drawable.down);
                    layoutStatic.setVisibility(View.GONE);
                }
                isExpanded = !isExpanded;
            }
        });
        String name = MyApplication.getInstance().getSession().getUserName();
        if (TextUtils.isEmpty(name)) {
            // A mobile number of at least 11 characters keeps its first three and characters 8 to
            // 11, e.g. "12345678901" becomes "123****8901"; characters after the eleventh are
            // dropped, and a shorter or null number gives an empty name.
            String phone = MyApplication.getInstance().getSession().getMobile();
            name = (phone != null && phone.length() >= 11) ? phone.substring(0, 3) + "****" + phone.substring(7, 11) : "";
        }

        AmountFormatter.setText(getActivity().getApplicationContext(), tvName, name);

    }

    @Override
    public void showFundInfo(UserFundInfo userFundInfo) {
        // Null when the statistics lacked the amount or interest parts: the figures stay as they are.
        if (userFundInfo == null) {
            return;
        }
        tvTotal.setText(AmountFormatter.format(userFundInfo.totalAmount));
        // The principal is shown in two views, tvFixPrincipal and tvPrincipal.
        tvFixPrincipal.setText(AmountFormatter.format(userFundInfo.principle));
        tvPrincipal.setText(AmountFormatter.format(userFundInfo.principle));
        tvProfit.setText(AmountFormatter.format(userFundInfo.currentInterest));
        tvBalance.setText(AmountFormatter.format(userFundInfo.balance));
        tvFreeze.setText(AmountFormatter.format(userFundInfo.freeze));
        tvInterest.setText(AmountFormatter.format(userFundInfo.expectInterest));
        tvSumProfit.setText(AmountFormatter.format(userFundInfo.totalInterest));

        // The balance is also stored on the application's account object.
        MyApplication.getInstance().getAccount().setBalance(userFundInfo.balance);
    }

    @Override
    public void showEvaluation(String msg, String eNo, long eId) {
        if (!StringUtils.isEmpty(msg)) {
            SpannableString ss = new SpannableString(msg);
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Reads the fields at tap time, so the link always uses the values from the
                    // latest non-empty call.
                    RiskEvaluationActivity.start(getActivity(), evaluationNo, evaluationId);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);//添加下划线
                }
            };
            // The span covers the whole message; without the LinkMovementMethod set next, taps
            // would not reach the span.
            ss.setSpan(span, 0, msg.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvEvaluation.setMovementMethod(LinkMovementMethod.getInstance());
            tvEvaluation.setText(ss);

            evaluationId = eId;
            evaluationNo = eNo;
        }
    }

    @Override
    public void showUserCount(int count) {
        // A count of zero or less leaves the view as it was, so an earlier count stays visible.
        if (count > 0) {
            tvUserCount.setVisibility(View.VISIBLE);
            tvUserCount.setText(String.format("已邀请%s位好友", count));
        }
    }

    @Override
    public void showCouponCount(int couponCount) {
        if (couponCount > 0) {
            tvCouponCount.setVisibility(View.VISIBLE);
            tvCouponCount.setText(String.format("%s个可用", couponCount));
        }
    }

    @Override
    public void setAccountStatus(Integer status) {
        MyApplication.getInstance().getSession().setAccountStatus(status);
        // status is unboxed here, so it must not be null.
        accountStatus = status;
    }

    @Override
    public void checkLogin() {
        ((BaseActivity) getActivity()).checkLogin(getActivity().getApplicationContext());
    }

    @OnClick({R.id.layout_coupon, R.id.layout_account, R.id.layout_fix, R.id.layout_record, R.id.layout_invitation
            , R.id.btn_withdraw, R.id.btn_recharge, R.id.show_toast_total, R.id.show_toast_sum_profit,
            R.id.show_toast_now_profit, R.id.tv_sum_profit, R.id.tv_fix_principal, R.id.tv_profit})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.layout_coupon:
                startActivity(new Intent(getActivity(), CouponActivity.class));
                break;
            case R.id.btn_recharge:
                // With the 4 bit unset, a logged-in user goes to ResultActivity with code 3 and a
                // logged-out one to login.
                if ((accountStatus & 4) == 4) {
                    startActivity(new Intent(getActivity(), RechargeWithdrawActivity.class));
                } else {
                    if (isAuthorized) {
                        ResultActivity.start(getActivity(), 3, "");
                    } else {
                        goToLogin();
                    }
                }
                break;

            case R.id.btn_withdraw:
                if ((accountStatus & 4) == 4) {
                    Intent i = new Intent(getActivity(), RechargeWithdrawActivity.class);
                    // Withdraw opens the same screen as recharge and differs only by the CASH_TYPE
                    // extra of 1.
                    i.putExtra("CASH_TYPE", 1);
                    startActivity(i);
                } else {
                    if (isAuthorized) {
                        ResultActivity.start(getActivity(), 3, "");
                    } else {
                        goToLogin();
                    }
                }
                break;
            // These three entries only show a toast that explains how the matching figure is made
            // up.
            case R.id.show_toast_total:
                showToast("在途本金+冻结资金+当前收益+可用余额");
                break;
            case R.id.show_toast_now_profit:
                showToast("截至到当天未结息利息(不含线下投资)");
                break;
            case R.id.show_toast_sum_profit:
                showToast("已经结息的全部收益");
                break;
            case R.id.layout_fix:
                // Only this entry checks login here; coupon, account, record and invitation open
                // without a check.
                if (isAuthorized) {
                    Intent intent = new Intent(getActivity(), ConstantReturnActivity.class);
                    startActivity(intent);
                } else {
                    goToLogin();
                }
                break;
            case R.id.layout_account:
                startActivity(new Intent(getActivity(), AcountSafeActivity.class));
                break;
            case R.id.layout_record:
                startActivity(new Intent(getActivity(), FundRecordActivity.class));
                break;

            case R.id.layout_invitation:
                startActivity(new Intent(getActivity(), InvitaitonActivity.class));
                break;

        }
    }

    private void goToLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // MainActivity switches tabs with show and hide, so this runs each time the tab is
        // reselected; unlike setupViews, it reloads without checking login.
        if (!hidden) {
            presenter.refresh();
            presenter.loadFundInfo();
            presenter.loadEvaluation();
            presenter.loadUserCount();
            presenter.loadRecords("PLACED", "1", "10");
        }
    }

    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.d("broadcast_receiver", "MeFragment:" + action);

            if (ACTION_REFRESH_UPDATE.equals(action)) {
                // A bound card or a login changes the account status that recharge and withdraw
                // test, so it is reloaded with the funds.
                presenter.refresh();
                presenter.loadFundInfo();
                // Setting the flag sends later recharge or withdraw taps without the status bit to
                // ResultActivity instead of the login screen.
                isAuthorized = true;
            } else if (ACTION_REFRESH_EVALUATION.equals(action)) {
                // The evaluation action reloads only the evaluation, not the funds.
                presenter.loadEvaluation();
            }
        }
    }

}
