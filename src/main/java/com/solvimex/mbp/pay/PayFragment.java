/*
 * Collects the payment password and drives the investment request through a PayContract presenter.
 * onStart creates the presenter and reads the order details from the fragment arguments. When the
 * PasswordView reports a complete entry, the password goes to submitPayment, and the answer
 * arrives in showPasswordVerified, which starts either a debt-transfer call or a tender call.
 * showInvestResult then opens the success or failure screen with the extras it needs and closes
 * the host activity.
 */
package com.solvimex.mbp.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrolin.event.ApiResponse;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseFragment;
import com.solvimex.mbp.common.prefs.UserPreferences;
import com.solvimex.mbp.common.view.PasswordView;
import com.solvimex.mbp.reset_pay_pwd.ResetPayPwdActivity;

/**
 * 支付密码输入
 */
public class PayFragment extends BaseFragment implements PasswordView.PasswordCompleteListener, PayContract.PayView {
    @BindView(R.id.password_view)
    PasswordView mPasswordView;

    /**
     * Order details are copied from the arguments in readArguments, and copied again on every
     * onStart.
     */
    private double amount;
    private String loanId;
    private String placementId;
    private boolean smsCaptcha;
    private boolean useBalance;
    private boolean isDebt;
    private double earn;
    private String title;
    private boolean isCycleProduct;

    /**
     * Kept from onPasswordComplete because investTender needs it once verification answers.
     */
    private String password;
    /**
     * This class assigns the field only in setPresenter, so onPasswordComplete depends on
     * setPresenter having run first.
     */
    PayContract.PayPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_password;
    }

    @Override
    public void onStart() {
        super.onStart();
        new PayPresenterImpl(this);
        readArguments();
    }

    private void readArguments() {
        // Registering the listener here routes a finished entry to onPasswordComplete.
        mPasswordView.setOnPasswordInputComplete(this);
        Bundle args = getArguments();
        // Keys must match what the caller put in the Bundle. Missing doubles and booleans read as
        // 0 and false, and missing strings read as null.
        amount = args.getDouble("amount");
        loanId = args.getString("loanId");
        placementId = args.getString("placementId");
        smsCaptcha = args.getBoolean("smsCaptcha");
        useBalance = args.getBoolean("isUseBalance");
        isDebt = args.getBoolean("isDebt");
        earn = args.getDouble("earn");
        title = args.getString("title");
        isCycleProduct = args.getBoolean("isCycleProduct");
    }

    @Override
    public void onPasswordComplete(String password) {
        this.password = password;
        presenter.submitPayment(password);
    }

    @OnClick({R.id.iv_close, R.id.tv_forget_pay_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                onRequestComplete();
                break;
            case R.id.tv_forget_pay_pwd:
                startActivity(new Intent(getContext(), ResetPayPwdActivity.class));
                break;
        }
    }


    @Override
    public void setPresenter(PayContract.PayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showPasswordVerified(Boolean isVerified) {
        if (isVerified) {
            // Debt purchases send the amount as text through Double.toString, so 1000 becomes
            // "1000.0", along with the balance flag, the loan id and the current user id. No
            // password or SMS flag goes on this path.
            if (isDebt) {
                //调用债权投资接口
                presenter.transferCreditAssign(Double.toString(amount), useBalance, loanId, UserPreferences.getInstance(getContext()).getUserId());
            } else {
                // Ordinary tenders additionally pass the placement id, the stored password, the
                // SMS-captcha flag and the cycle flag.
                presenter.investTender(placementId, Double.toString(amount), useBalance, loanId,
                        password, smsCaptcha, UserPreferences.getInstance(getContext()).getUserId(), isCycleProduct);
            }
        } else {
            // A response can arrive after the fragment is detached. isAdded guards getString and
            // getContext, and when the fragment is detached the failure is dropped without
            // feedback.
            if (isAdded()) {
                showToast(getString(R.string.pay_pwd_error));
                onRequestComplete();
            }
        }
    }

    @Override
    public void showInvestResult(ApiResponse result) {
        // Suppose the call succeeded but the fragment is no longer added. Control then falls into
        // the else branch, where isAdded is false again, so no screen opens.
        if (result.isSuccess() && isAdded()) {
            Intent intent = new Intent(getContext(), PaySuccessActivity.class);
            // These extra keys are the ones PaySuccessActivity reads back, just as "title" and
            // "msg" feed PayFailedActivity.
            intent.putExtra("amount", amount);
            intent.putExtra("earn", earn);
            intent.putExtra("title", title);
            intent.putExtra("isCycleProduct", isCycleProduct);
            startActivity(intent);
            onRequestComplete();
        } else {
            if (isAdded()) {
                Intent intent = new Intent(getContext(), PayFailedActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("msg", result.getErrorMessage());
                startActivity(intent);
                onRequestComplete();
            }
        }
    }

    @Override
    public void onRequestComplete() {
        // The close icon, a wrong password and both result paths all end here by closing the host
        // activity.
        finishActivity();
    }
}
