/*
 * Shows a spinning progress indicator while a large recharge is submitted, then moves to a result
 * page. In onViewCreated, initViews first loads the amount, card, bank code, password, trade count
 * and balance from the arguments, and then the presenter is asked to submit. The presenter answers
 * through showRechargeResult, which stops the spinner, opens a success or failure page and
 * finishes the host activity. setPresenter must have run before the view is created, because the
 * submit call uses the presenter.
 */
package com.solvimex.mbp.recharge_withdraw;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velrolin.event.response.LargeRechargeResponse;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseFragment;
import com.solvimex.mbp.result.ResultActivity;
import com.solvimex.mbp.result.ResultWithTextActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LargeRechargeFragment extends BaseFragment implements LargeRechargeContract.View2 {
    /**
     * Extra keys shared with LargeRechargeActivity.start. initViews reads the same keys back.
     */
    public static final String KEY_BALANCE = "RECHARGE_BALANCE";
    public static final String KEY_AMOUNT = "RECHARGE_AMOUNT";
    public static final String KEY_BANKCODE = "RECHARGE_BANKCODE";
    public static final String KEY_CARDNO = "RECHARGE_CARDNO";
    public static final String KEY_PWD = "RECHARGE_PWD";
    public static final String KEY_TRADECOUNT = "RECHARGE_TRADECOUNT";
    @BindView(R.id.progress)
    View progress;
    @BindView(R.id.btn_back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_tip)
    TextView tip;

    private LargeRechargeContract.Presenter presenter;
    private RotateAnimation spinAnimation;
    private String amount;
    private String bankCode;
    private String cardNo;
    private String payPassword;
    private int tradeCount;
    private double balance;


    public static LargeRechargeFragment newInstance(Bundle bundle){
        LargeRechargeFragment fragment = new LargeRechargeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_large_recharge;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews must run first, because it fills the fields that the submit call below reads.
        initViews();
        // Only a fresh view submits. After recreation the saved state is non-null, so the same
        // recharge is not sent again. The first argument is the current time in milliseconds as a
        // string.
        if (savedInstanceState == null) {
            presenter.submitRecharge(Long.toString(System.currentTimeMillis()),
                    amount, cardNo, bankCode, payPassword);
        }
    }

    @Override
    public void showRechargeResult(LargeRechargeResponse largeRechargeResponse) {
        //stop progress animation
        spinAnimation.cancel();

        if (largeRechargeResponse.isSuccess()) {
            LargeRechargeResponse.LargeBean largeBean = largeRechargeResponse.getData();
            //tradeCount - successCount = failCount
            int successCount = largeBean.getNumSuccessSplited();
            // Example: tradeCount 5 and 3 successful splits give failCount 2. The new balance
            // passed on is the starting balance plus the successful amount, e.g. 100.0 + 50.0 =
            // 150.0.
            int failCount = tradeCount - successCount;
            double successAmount = largeBean.getAmountSuccessSplited();
            //show result text
            String text = String.format(getString(R.string.text_large_withdraw_result),
                    tradeCount, failCount, successCount);
            //navigate to result page(with text style)
            ResultWithTextActivity.start(getActivity(),1, successAmount,
                    balance+successAmount,text);
        } else {
            // On failure only the response's error message is passed to the result page.
            ResultActivity.start(getActivity(),0, largeRechargeResponse.getErrorMessage());
        }

        //finish this page
        finishActivity();
    }

    @Override
    public void setPresenter(LargeRechargeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void initViews(){

        //hide back image because of cannot go back
        back.setVisibility(View.GONE);
        title.setText("充值");
        //change text color
        Pattern pattern = Pattern.compile("温馨提示：");
        String str = getString(R.string.text_large_withdraw_waiting_tip);
        Matcher matcher = pattern.matcher(str);
        SpannableStringBuilder strs = new SpannableStringBuilder(str);
        if (matcher.find()) {
            strs.setSpan(new ForegroundColorSpan(
                            ActivityCompat.getColor(
                                    getActivity(),
                                    R.color.text_main)),
                    matcher.start(),
                    matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        tip.setText(strs);


        //init spinner animation
        spinAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setRepeatCount(RotateAnimation.INFINITE);
        spinAnimation.setRepeatMode(RotateAnimation.RESTART);
        LinearInterpolator lin = new LinearInterpolator();
        spinAnimation.setInterpolator(lin);
        progress.setAnimation(spinAnimation);
        spinAnimation.setDuration(2000);
        progress.startAnimation(spinAnimation);

        //fetch data from extras
        Bundle bundle = this.getArguments();

        amount = bundle.getString(KEY_AMOUNT);
        bankCode = bundle.getString(KEY_BANKCODE);
        balance = bundle.getDouble(KEY_BALANCE);
        cardNo = bundle.getString(KEY_CARDNO);
        payPassword = bundle.getString(KEY_PWD);
        tradeCount = bundle.getInt(KEY_TRADECOUNT);
    }
}
