/*
 * Lets the user set a transfer price for a loan claim and submit it. When the view is created it
 * reads the invest id and title, sets up the agreement link, and asks the presenter for step 1.
 * showPrepareStep1 stores the valuation and maximum time and calls clearInput, which derives the
 * allowed price range and starts watching the price field. Each non-empty edit asks for step 2,
 * whose rates and fee showPrepareStep2 displays. Submit checks the price against the range before
 * asking the presenter to create the transfer.
 */
package com.solvimex.mbp.transfer_pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrolin.config.ApiConfig;
import com.velrolin.entity.PrepareAssignStep1Entity;
import com.velrolin.entity.PrepareAssignStep2Entity;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseFragment;
import com.solvimex.mbp.common.util.AmountFormatter;
import com.solvimex.mbp.common.util.DecimalInputUtils;
import com.solvimex.mbp.common.util2.StringUtils;
import com.solvimex.mbp.pdf.PDFActivity;

/**
 * 债权转让支付
 */
public class TransferPayFragment extends BaseFragment implements TransferPayContract.View2 {

    private TransferPayContract.Presenter presenter;
    private String investId;//标的ID
    private String loanTitle;//借款标题
    /**
     * Set from step 1 and reformatted in clearInput; minPrice and maxPrice are 95% and 105% of it.
     */
    private double bidValuation;//估值
    private double minPrice;
    private double maxPrice;
    /**
     * Maximum time from step 1, shown in hours.
     */
    private int maxTimeOut;
    /**
     * The trimmed input that checkPrice stores, and that onClick parses again once the check
     * passes.
     */
    private String price;//转让价格

    public TransferPayFragment() {
        // Requires empty public constructor
    }

    public static TransferPayFragment newInstance(String investId, String category) {
        TransferPayFragment fragment = new TransferPayFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TransferPayActivity.EXTRA_INVEST_ID, investId);
        bundle.putString(TransferPayActivity.EXTRA_LOAN_TITLE, category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transfer_pay;
    }

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_evaluation)
    TextView tvEvaluation;
    @BindView(R.id.tv_transfer_rate)
    TextView tvTransferRate;
    @BindView(R.id.tv_assigneeyield_rate)
    TextView tvAssigneeyieldRate;
    @BindView(R.id.tv_creditassign_fee)
    TextView tvCreditAssignFee;
    @BindView(R.id.tv_fee_label)
    TextView tvCreditAssignFeeLabel;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        investId = bundle.getString(TransferPayActivity.EXTRA_INVEST_ID);
        loanTitle = bundle.getString(TransferPayActivity.EXTRA_LOAN_TITLE);
        initAgreement();
        // The presenter must be set before the view is created, because the whole page starts from
        // this request.
        presenter.requestPrepareStep1(investId);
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
        title.setText("转让");
        tvTitle.setText("转让-" + loanTitle);
        // Formats the valuation with the font_float pattern and parses it back, so the range and
        // the label both start from the same formatted value.
        bidValuation = Double.valueOf(String.format(getString(R.string.font_float), bidValuation));
        // Example: a valuation of 1000.00 gives an allowed range of 950.00 to 1050.00.
        minPrice = bidValuation * 0.95;
        maxPrice = bidValuation * 1.05;
        tvPrice.setText(String.format("(转让价格必须在%1$s-%2$s元之间)", AmountFormatter.format(minPrice), AmountFormatter.format(maxPrice)));
        tvEvaluation.setText(AmountFormatter.format(bidValuation));
        tvTime.setText(String.format("%s小时", maxTimeOut));

        // Limits the price input to a decimal amount.
        DecimalInputUtils.setupNumberInput(DecimalInputUtils.MODE_DECIMAL, etPrice);
        // Every change asks the server for fees at the new price, while an empty field resets the
        // three fee views to zero locally without a request.
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String price = s.toString().trim();
                if (!StringUtils.isEmpty(price)) {
                    presenter.requestPrepareStep2(Double.parseDouble(price), investId);
                } else {
                    tvTransferRate.setText("0");
                    tvAssigneeyieldRate.setText("0%");
                    tvCreditAssignFee.setText("0");
                }
            }
        });
    }

    /**
     * 债权转让成功，刷新列表
     */
    @Override
    public void onTransferSuccess() {
        Intent intent = new Intent("REFRESH_UPDATE");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    @Override
    public void showPrepareStep1(PrepareAssignStep1Entity prepareAssignStep1Entity) {
        bidValuation = prepareAssignStep1Entity.getBidValuation();
        maxTimeOut = prepareAssignStep1Entity.getMaxTimeOut();
        clearInput();
    }

    @Override
    public void showPrepareStep2(PrepareAssignStep2Entity prepareAssignStep2Entity) {
        if (prepareAssignStep2Entity != null) {
            // The fee rate arrives as a fraction and is multiplied by 100 for the percent label,
            // so 0.005 shows as 0.5%.
            double assigneeFee = prepareAssignStep2Entity.getCreditAssignFee() * 100;
            tvCreditAssignFeeLabel.setText(String.format("(转让价格 * %s%%)", assigneeFee));
            // The transfer rate is shown as the raw double, and onClick later sends this same
            // text.
            tvTransferRate.setText(Double.toString(prepareAssignStep2Entity.getCreditAssignRate()));
            double assigneeRate = prepareAssignStep2Entity.getAssigneeYieldRate() * 100;
            String rate = Double.toString(assigneeRate);
            // Double.toString of an ordinary number always contains a point, e.g. 7.0 or 7.123, so
            // the two-place form 7.00 or 7.12 is shown. Only NaN or Infinity keep the raw text.
            if (rate.contains(".")) {
                rate = String.format("%.2f", assigneeRate);
            }
            tvAssigneeyieldRate.setText(rate + "%");
            String price = etPrice.getText().toString().trim();
            // The fee is the server's rate times the price, the rate shown in the label above.
            double fee = StringUtils.isEmpty(price) ? 0 : prepareAssignStep2Entity.getCreditAssignFee() * Double.parseDouble(price);
            // Example: a rate of 0.005 and a price of 1000 print 5.00.
            tvCreditAssignFee.setText(String.format("%.2f", fee));
        } else {
            // A null step-2 result resets the same three views that an empty price field resets.
            tvTransferRate.setText("0");
            tvAssigneeyieldRate.setText("0%");
            tvCreditAssignFee.setText("0");
        }
    }

    //提交转让
    @OnClick(R.id.btn_submit)
    public void onClick() {
        // Only a price inside the range reaches the presenter, and the transfer rate and title are
        // sent as the text currently on screen.
        if (checkPrice()) {
            presenter.createTransfer(Double.parseDouble(price), investId,tvTransferRate.getText().toString(),tvTitle.getText().toString());
        }
    }

    //检查转让价格
    private boolean checkPrice() {
        // Stores the trimmed text in the field price, which onClick reuses.
        price = etPrice.getText().toString().trim();
        boolean isRight = false;
        if (StringUtils.isEmpty(price)) {
            showMessage("请输入转让价格");
        } else if (Double.parseDouble(price) > Double.parseDouble(String.format("%1$.2f", maxPrice))) {
            showMessage(String.format("转让价格必须小于%s", AmountFormatter.format(maxPrice)));
        } else if (Double.parseDouble(price) < Double.parseDouble(String.format("%1$.2f", minPrice))) {
            showMessage(String.format("转让价格必须大于%s", AmountFormatter.format(minPrice)));
        } else {
            isRight = true;
        }
        return isRight;
    }

    /**
     * Colors and underlines the agreement link, and opens the transfer agreement template in
     * PDFActivity when it is tapped.
     */
    private class AgreementSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(getContext(), R.color.text_tip)); //设置文字颜色
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            PDFActivity.start(getActivity(), ApiConfig.BASE_URL + "/creditassign/template", getString(R.string.product_assign_agree_service), "template");
        }
    }

    /**
     * 转让协议相关处理
     */
    private void initAgreement() {
        String bindAgreeStr = getString(R.string.product_assign_agree_service_text);
        String linkStr = getString(R.string.product_assign_agree_service);
        String fullText = bindAgreeStr + linkStr;
        // The link covers only the appended link text; a 6-character prefix and a 4-character link
        // give a span from 6 to 10.
        int startIndex = bindAgreeStr.length();
        int endIndex = startIndex + linkStr.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
        builder.setSpan(new AgreementSpan(), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgree.setText(builder);
        // A highlight color of 0 is transparent, so tapping the link shows no highlight.
        tvAgree.setHighlightColor(0);
        // Without LinkMovementMethod, taps on the TextView would never reach the ClickableSpan's
        // onClick.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
