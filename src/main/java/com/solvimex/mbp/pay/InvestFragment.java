/*
 * Collects an amount for either a loan purchase or a fixed-price credit-assignment (debt)
 * purchase, checks it against product, balance and card limits, then opens PayActivity.
 * onViewCreated creates the presenter, reads the arguments, sets up the views and requests data.
 * The presenter's callbacks fill the limit, balance, card and coupon fields, and the amount
 * watcher, coupon refresh and submit checks read those fields. The isDebt argument chooses the
 * layout, the agreement text, which data is loaded and the submit path. refreshCouponState and
 * onCouponSelected share the coupon choice through selectedCouponId, selectedPlacementId and
 * couponMinInvest.
 */
package com.solvimex.mbp.pay;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrolin.entity.BankCardEntity;
import com.velrolin.event.response.ChooseCouponListResponse;
import com.velrolin.model.FundStatics;
import com.velrolin.model.InvestRule;
import com.velrolin.model.Loan;
import com.velrolin.model.LoanDebt;
import com.velrolin.model.LoanDebtDetail;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseFragment;
import com.solvimex.mbp.common.util.AmountFormatter;
import com.solvimex.mbp.common.util.BankInfoUtil;
import com.solvimex.mbp.common.util2.StringUtils;
import com.solvimex.mbp.pay.coupon.CouponSelectListener;
import com.solvimex.mbp.pay.coupon.PayChooseCouponDialog;
import com.solvimex.mbp.pdf.PDFActivity;
import com.solvimex.mbp.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资界面.
 */

public class InvestFragment extends BaseFragment implements InvestContract.InvestView,CouponSelectListener{

    /**
     * Expected earnings passed to PayActivity. For loans it is recomputed on every edit as amount
     * times yieldRate. For debts it is the interest amount from the debt detail.
     */
    public double earnAmount;
    private InvestContract.InvestPresenter presenter;

    private boolean isDebt;//是否是债权
    private boolean isCycleProduct;
    /**
     * The step, minimum and maximum come from the loan's invest rule in showLoan. They stay 0
     * until that callback arrives.
     */
    private int stepAmount;//步长
    private int minAmount;//最小投资金额
    private int maxAmount;//最大投资金额
    /**
     * Upper bound that checkInvestAmount applies to a loan amount.
     */
    private double loanBalance;//产品可投金额
    private double creditAmount;//债权金额
    private double creditDealAmount;//债权成交总价
    /**
     * Available account balance from showFundStatics. It is used for the balance-only rule and for
     * the card quota rules.
     */
    private double remainBalance;//账户余额
    /**
     * Interest rate over the whole loan term, as a fraction, derived in showLoan.
     */
    private double yieldRate;//投资期收益率
    private String loanId,title;
    /**
     * Minimum investment of the chosen coupon, or 0 when no coupon is chosen. checkInvestAmount
     * rejects smaller amounts.
     */
    private int couponMinInvest;//优惠卷最小投资额
    private List<ChooseCouponListResponse.Coupon> coupons;
    private PayChooseCouponDialog couponDialog;
    /**
     * True when at least one listed coupon's minimum is met by the current amount. Submit then
     * asks before paying without a coupon.
     */
    private boolean hasUsableCoupon;
    private String protocolId;
    /**
     * Placement id handed to PayActivity. An empty string means no coupon.
     */
    private String selectedPlacementId = "";
    /**
     * The coupon the user last picked in the dialog. It is kept across refreshes so the pick can
     * be checked again against a new amount.
     */
    private String selectedCouponId;
    private Dialog promptDialog;
    /**
     * Per-payment limit of the bound card. -1 turns off the quota checks.
     */
    private int singleQuota;
    /**
     * Stays null until showAmounts runs. While it is null, a loan amount must be covered by the
     * account balance.
     */
    private String bankCode;
    /**
     * "NEW" marks a newbie product. Such a product keeps the coupon row disabled, and newbieLimit
     * can block its purchase.
     */
    private String productKey;
    private int newbieLimit;

    @BindView(R.id.title)
    TextView mTvTitle;
    @BindView(R.id.tv_title_balance)
    TextView mTvBalance;//产品可投金额
    @BindView(R.id.tv_account_remain)
    TextView mTvAccountRemain;//账户余额
    @BindView(R.id.tv_bank_card)
    TextView mTvBankCard;//银行卡
    @BindView(R.id.view_add)
    View viewAdd;
    @BindView(R.id.view_sub)
    View viewSub;
    /**
     * Holds whole units only, because every reader parses it with Integer.parseInt.
     */
    @BindView(R.id.edit_text_money)
    EditText editTextMoney;//投资金额
    @BindView(R.id.tv_coupon)
    TextView mTvCoupon;
    @BindView(R.id.layout_loan)
    LinearLayout layoutLoan;
    @BindView(R.id.layout_coupon)
    RelativeLayout layoutCoupon;
    @BindView(R.id.btn)
    Button btnCommit;
    /**
     * Decides whether the card quota applies to the whole amount or only to the part above
     * remainBalance.
     */
    @BindView(R.id.checkbox_use_remain)
    CheckBox checkBoxUseRemain;//是否使用账户余额
    @BindView(R.id.tv_actually_money)
    TextView mTvtActuallyMoney;

    /**
     * Shown only for debts, where it holds the interest label.
     */
    @BindView(R.id.tv_title_balance2)
    TextView mTvBalance2;
    @BindView(R.id.tv_debt_actually_money)
    TextView mTvdebtActuallyMoney;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_earn)
    TextView tvEarn;


    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    /**
     * The order matters. isDebt must be read before initInputViews picks a layout, and the
     * presenter must be in place before loadData calls it.
     */
    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        new PayDataPresenter(this);
        readArguments();
        initInputViews();
        loadData();
    }

    /**
     * Link span used by both agreement texts. It is drawn underlined in the tip colour and opens
     * the risk warning page in a web view.
     */
    private class RiskWarningSpan extends ClickableSpan{

        public RiskWarningSpan() {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(getContext(), R.color.text_tip));
            ds.setUnderlineText(true);

        }

        @Override
        public void onClick(View widget) {
            WebViewActivity.launch(getActivity(), "风险提示书", 31, "风险提示书", "");
        }
    }

    /**
     * A debt has a fixed price, so its amount entry and coupon rows are hidden and submit is
     * enabled at once. For a loan, the coupon row starts disabled until coupons arrive.
     */
    private void initInputViews() {
        if (isDebt){
            mTvBalance2.setVisibility(View.VISIBLE);
            layoutLoan.setVisibility(View.GONE);
            layoutCoupon.setVisibility(View.GONE);
            btnCommit.setEnabled(true);
            mTvdebtActuallyMoney.setVisibility(View.VISIBLE);
            mTvtActuallyMoney.setVisibility(View.GONE);
            mTvdebtActuallyMoney.setText(String.format(getString(R.string.pay_actually_money),"0"));
        } else {
            mTvBalance2.setVisibility(View.GONE);
            layoutLoan.setVisibility(View.VISIBLE);
            layoutCoupon.setVisibility(View.VISIBLE);
            layoutCoupon.setEnabled(false);
            mTvtActuallyMoney.setText(String.format(getString(R.string.pay_actually_money),"0"));
        }

        editTextMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Setting the text again to maxAmount runs this watcher once more. The return stops
            // the stale value from updating the labels. Example: with maxAmount 50000, typing
            // 60000 becomes 50000, and the second pass updates the labels.
            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Keeps the cursor at the end, including after the clamp rewrites the text.
                editTextMoney.setSelection(str.length());
                if (!StringUtils.isEmpty(str)) {
                    if (Integer.parseInt(str) > maxAmount) {
                        editTextMoney.setText(Integer.toString(maxAmount));
                        return;
                    }
                    mTvtActuallyMoney.setText(String.format(getString(R.string.pay_actually_money),AmountFormatter.format(Double.parseDouble(str))));
                    // Example: 10000 × 0.0296 gives an expected earning of 296.
                    earnAmount = Double.parseDouble(str)*yieldRate;
                    tvEarn.setText(AmountFormatter.format(earnAmount));
                    btnCommit.setEnabled(true);
                }else{
                    btnCommit.setEnabled(false);
                    mTvtActuallyMoney.setText(String.format(getString(R.string.pay_actually_money),"0"));
                    tvEarn.setText("0");

                }
                // Runs on every change, including an empty field, so coupon eligibility always
                // follows the current amount.
                refreshCouponState();
            }
        });
        initAgreementText();
    }

    /**
     * Relies on isDebt, so it must run after readArguments.
     */
    private void initAgreementText() {
        if (isDebt){
            setupDebtAgreement();
        } else {
            setupInvestAgreement();
        }
    }

    /**
     * 投资的协议设置
     */
    private void setupInvestAgreement() {
        // The text joins four strings: riskWarning, agree, separator and pdf. The offsets are
        // cumulative lengths. RiskWarningSpan covers the agree part and the PDF span covers the
        // pdf part. Example: with lengths 4, 6, 1 and 8, the spans are [4,10) and [11,19).
        String riskWarning = getString(R.string.product_invest_agree_service_text);
        String agree = getString(R.string.product_invest_agree_service);
        String pdf = getString(R.string.product_invest_pdf_service);
        String separator = getString(R.string.text_service_division);
        String tips = riskWarning + agree + separator + pdf;
        int riskWarningIndex = riskWarning.length();
        int pdfIndex = riskWarningIndex + agree.length();
        int separatorIndex = pdfIndex + separator.length();
        int end = separatorIndex + pdf.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(tips);
        //风险提示书
        builder.setSpan(new RiskWarningSpan(), riskWarningIndex, pdfIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //PDF协议
        builder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // The contract template URL is built from protocolId, which comes
                                // from the fragment arguments.
                                PDFActivity.start(getActivity(), com.velrolin.config.ServerConfig.BASE_URL + String.format("/loan/loanRequest/%s/bind/template", protocolId), getString(R.string.product_invest_pdf_service), protocolId);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setColor(ContextCompat.getColor(getContext(), R.color.text_tip));
                                ds.setUnderlineText(true);
                            }
                        }
                , separatorIndex, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvAgree.setText(builder);
        // A highlight colour of 0 is transparent, so tapping a link leaves no coloured background.
        tvAgree.setHighlightColor(0);
        // Without LinkMovementMethod, taps never reach the ClickableSpan onClick handlers.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 债权的协议设置
     */
    private void setupDebtAgreement() {
        // The text joins debtText, assignText, a separator, the agree string, a separator and
        // debtBug. There are three links: assignText opens the credit-assignment template, the
        // agree string opens the risk warning, and debtBug opens the loan template for protocolId.
        String separatorText = getString(R.string.text_service_division);
        String debtText = getString(R.string.product_debt_agree_service_text);
        String assignText = getString(R.string.product_assign_agree_service);

        String riskWarning = getString(R.string.product_invest_agree_service);

        String debtBug = getString(R.string.product_debt_bug_service);

        String tips = debtText + assignText + separatorText + riskWarning + separatorText + debtBug;

        int assignIndex = debtText.length();
        int riskWarningIndex = assignIndex + assignText.length();
        int separatorIndex1 = riskWarningIndex + separatorText.length();
        int separatorIndex2 = separatorIndex1 + riskWarning.length();
        int debtBugIndex = separatorIndex2 + separatorText.length();

        int endIndex = debtBugIndex + debtBug.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(tips);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PDFActivity.start(getActivity(), com.velrolin.config.ServerConfig.BASE_URL + "/creditassign/template", getString(R.string.product_assign_agree_service), "template");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getContext(), R.color.text_tip));
                ds.setUnderlineText(true);
            }
        }
                , assignIndex, riskWarningIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //风险提示书
        builder.setSpan(new RiskWarningSpan(), separatorIndex1, separatorIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //PDF协议
        builder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                PDFActivity.start(getActivity(), com.velrolin.config.ServerConfig.BASE_URL + String.format("/loan/loanRequest/%s/bind/template", protocolId), getString(R.string.product_invest_pdf_service), protocolId);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setColor(ContextCompat.getColor(getContext(), R.color.text_tip));
                                ds.setUnderlineText(true);
                            }
                        }
                , debtBugIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgree.setText(builder);
        tvAgree.setHighlightColor(0);
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Expects an arguments bundle. A missing boolean is read as false, which gives a plain loan.
     */
    private void readArguments(){
        Bundle arguments = getArguments();
        loanId = arguments.getString("loanId");
        protocolId = arguments.getString("protocolId");
        isDebt = arguments.getBoolean("isDebt");
        isCycleProduct = arguments.getBoolean("isCycleProduct");
    }

    /**
     * Bank cards are requested only for loans. Both product types request fund statistics and
     * coupons.
     */
    private void loadData(){
        if (isDebt) {
            presenter.loadDebtDetail(loanId);
        } else {
            presenter.loadLoan(loanId);
            presenter.loadBankCards();
        }
        presenter.loadFundStatics();
        presenter.loadCoupons();
    }

    @OnClick({R.id.view_sub, R.id.view_add, R.id.layout_coupon, R.id.btn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.view_sub:
                decreaseAmount();
                break;
            case R.id.view_add:
                increaseAmount();
                break;
            case R.id.layout_coupon:
                showCouponDialog();
                break;
            case R.id.btn:
                if (isDebt){
                    // When the balance is used, only the part above the balance is measured
                    // against the card quota. Example: with a price of 8000, a balance of 3000 and
                    // a quota of 5000, the excess is 5000, which passes. Without the balance, the
                    // full 8000 exceeds 5000 and is rejected.
                    if (singleQuota != -1 && checkBoxUseRemain.isChecked() && creditDealAmount > remainBalance && creditDealAmount-remainBalance > singleQuota) {
                        showToast(String.format(getString(R.string.product_invest_overrun), String.valueOf(singleQuota)));
                        return;
                    }
                    if (singleQuota != -1 && !checkBoxUseRemain.isChecked() && creditDealAmount > singleQuota) {
                        showToast(String.format(getString(R.string.product_invest_overrun), String.valueOf(singleQuota)));
                        return;
                    }
                    // PayActivity receives creditAmount as the amount, while the checks above use
                    // creditDealAmount.
                    PayActivity.startDebtPay(getContext(), creditAmount, checkBoxUseRemain.isChecked(), loanId,earnAmount,title);
                } else {
                    if (checkInvestAmount()){
                        // If a usable coupon exists and none is chosen, the user is asked first
                        // whether to use a coupon. Otherwise payment starts directly.
                        if (hasUsableCoupon && StringUtils.isEmpty(selectedPlacementId)){
                            showPromptDialog();
                        } else {
                            PayActivity.startPayWithPlacement(getContext(), selectedPlacementId, Double.parseDouble(editTextMoney.getText().toString()), loanId, false, checkBoxUseRemain.isChecked(), isCycleProduct,earnAmount,title);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Passes the whole-unit amount, or 0 when the field is empty, to the dialog. The dialog object
     * is rebuilt by refreshCouponState, so it always holds the current filtered list.
     */
    private void showCouponDialog(){
        String amount = editTextMoney.getText().toString().trim();
        int balance = 0;
        if (!StringUtils.isEmpty(amount)) {
            balance = Integer.parseInt(amount);
        }
        couponDialog.setSelectedPosition(balance);
        couponDialog.show();
    }

    /**
     * The rules are tried in order and only the first failure shows a toast. Step example: with a
     * minimum of 1000 and a step of 100, 1250 gives (1250−1000)%100 = 50 and is rejected, while
     * 1300 passes.
     */
    private boolean checkInvestAmount(){
        boolean valid=true;
        double money = Integer.parseInt(editTextMoney.getText().toString());
        // With no bound card known, the whole amount has to come from the account balance.
        if (bankCode == null && remainBalance < money) {
            showToast("账户余额不足,请先充值");
            valid=false;
        }else if("NEW".equals(productKey) && newbieLimit >0){
            showToast("该项目为新手专享,请选择其他项目进行购买");
            valid=false;
       }else if(money < minAmount) {
            showToast(String.format(getString(R.string.product_invest_loan_invest_rule), String.valueOf(minAmount), String.valueOf(stepAmount)));
            valid=false;
        }else if(money > maxAmount) {
            showToast(getString(R.string.product_invest_loan_invest_max));
            valid=false;
        }else if(money > loanBalance) {
            showToast(getString(R.string.product_invest_loan_more_than_product_available_money));
            valid=false;
        }else if((money - minAmount)%stepAmount != 0){
            showToast(String.format(getString(R.string.product_invest_loan_invest_rule), String.valueOf(minAmount), String.valueOf(stepAmount)));
            valid=false;
        }else if (money < couponMinInvest) {
            showToast(String.format(getString(R.string.product_invest_coupon_can_not_use), String.valueOf(couponMinInvest)));
            valid=false;
        }else if (singleQuota != -1 && checkBoxUseRemain.isChecked() && money > remainBalance && money - remainBalance > singleQuota) {
            showToast(String.format(getString(R.string.product_invest_overrun),String.valueOf(singleQuota)));
            valid=false;
        }else if (singleQuota != -1 && !checkBoxUseRemain.isChecked() && money > singleQuota) {
            showToast(String.format(getString(R.string.product_invest_overrun),String.valueOf(singleQuota)));
            valid=false;
        }
        return valid;
    }

    @Override
    public void setPresenter(InvestContract.InvestPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Presenter callbacks can arrive after the fragment is detached. The isAdded guard keeps them
     * off the views in that case.
     */
    @Override
    public void showFundStatics(FundStatics fundStatics) {
        if(!isAdded()){
            return;
        }
        remainBalance = fundStatics.getAmount().getAvailableAmount();
        mTvAccountRemain.setText(AmountFormatter.format(remainBalance));
    }

    @Override
    public void showAmounts(String bankCode,String maskingCardNo) {
        if(!isAdded()){
            return;
        }
        // A non-null bankCode also turns off the balance-only rule in checkInvestAmount.
        this.bankCode=bankCode;
        // The quota is requested only once bankCode is known, because showBankCards matches
        // cards by bankCode.
        presenter.loadSingleQuota();
        mTvBankCard.setText(String.format(getString(R.string.product_invest_bank_value), BankInfoUtil.getBankName(bankCode), maskingCardNo));
    }
/**
 * The cast drops the fraction, so 0.5 becomes 0 and does not block a newbie product.
 */
@Override
    public void showBalance(double newbieLimit){
        this.newbieLimit = (int) newbieLimit;

    }
    @Override
    public void showCoupons(List<ChooseCouponListResponse.Coupon> coupons) {
        if (!isAdded()){
            return;
        }
        this.coupons = coupons;
        refreshCouponState();
    }

    /**
     * Rebuilds the coupon list from the current amount. The list skips disabled and CASH coupons.
     * An empty field makes the amount -1, so no coupon with a non-negative minimum counts as
     * usable. The picked coupon is kept only while the amount meets its minimum. Example: a coupon
     * with a minimum of 5000 stays chosen at 6000, but at 4000 the pick, couponMinInvest and
     * selectedPlacementId are all cleared.
     */
    private void refreshCouponState(){
        if (coupons == null || coupons.size() == 0) {
            layoutCoupon.setEnabled(false);
            mTvCoupon.setText(getString(R.string.product_invest_no_coupon));
            return;
        }
        int multi;
        String strAmount = editTextMoney.getText().toString().trim();
        String matchedCouponId = null;
        String selectedCouponName = null;
        if (!StringUtils.isEmpty(strAmount)) {
            multi = Integer.parseInt(strAmount);
        }else {
            multi = -1;
        }

        List<ChooseCouponListResponse.Coupon> showCoupons = new ArrayList<>();
        hasUsableCoupon = false;
        for (ChooseCouponListResponse.Coupon coupon : coupons) {
            if (!coupon.isDisabled() && !"CASH".equalsIgnoreCase(coupon.getPlacement().getCouponPackage().getType())) {
                // The previously picked coupon is checked again against the new amount.
                if (selectedCouponId == coupon.getPlacement().getId()) {
                    if (coupon.getPlacement().getCouponPackage().getMinimumInvest() <= multi) {
                        matchedCouponId = selectedCouponId;
                        selectedPlacementId = matchedCouponId;
                        couponMinInvest = coupon.getPlacement().getCouponPackage().getMinimumInvest();
                        coupon.setCheck(true);
                        selectedCouponName = BankInfoUtil.getCouponTypeName(coupon.getPlacement().getCouponPackage().getType()) + "  " + coupon.getPlacement().getCouponPackage().getFriendlyParValue();
                        mTvCoupon.setText(selectedCouponName);
                    } else {
                        selectedCouponId = "";
                        couponMinInvest = 0;
                        matchedCouponId = null;
                        selectedCouponName = null;
                        coupon.setCheck(false);
                    }
                }

                if (coupon.getPlacement().getCouponPackage().getMinimumInvest() <= multi) {
                    hasUsableCoupon = true;
                }
                showCoupons.add(coupon);
            }
        }

        // A new dialog is built on each refresh, bound to this fragment as its selection callback.
        couponDialog = new PayChooseCouponDialog(getContext());
        couponDialog.updateCoupons(showCoupons);
        couponDialog.setCallback(this);
        couponDialog.setCancelable(true);
        couponDialog.setCanceledOnTouchOutside(true);
        int size = showCoupons.size();
        // A newbie product keeps the coupon row disabled, as showLoan set it.
        if (StringUtils.isEmpty(selectedCouponName) && !"NEW".equals(productKey)) {
            layoutCoupon.setEnabled(true);
            mTvCoupon.setText(String.format(getString(R.string.product_invest_available_coupon), size));
        }
        // Unless the pick survived, no placement is sent to payment.
        if (StringUtils.isEmpty(matchedCouponId)) {
            selectedPlacementId = ""; }
        if (showCoupons == null || showCoupons.size() == 0) {
            layoutCoupon.setEnabled(false);
            mTvCoupon.setText(getString(R.string.product_invest_no_coupon));
        }
    }

    /**
     * Stores the loan's limits and derives yieldRate as rate/10000 × days/365. Example: a rate of
     * 600 over 180 days gives 0.06 × 180/365 ≈ 0.0296. maxAmount is set before the field text,
     * because that setText runs the watcher, which clamps against maxAmount and computes the
     * labels and earnings for the minimum amount.
     */
    @Override
    public void showLoan(Loan loan) {
        if (!isAdded()){
            return;
        }

        title = loan.getTitle();
        mTvTitle.setText(title);
        loanBalance = loan.getBalance();

        mTvBalance.setText(String.format(getString(R.string.product_invest_balance), AmountFormatter.formatBalance(loanBalance)));

        InvestRule investRule = loan.getLoanRequest().getInvestRule();
        yieldRate = loan.getRate()/10000.00*loan.getDuration().getTotalDays() / 365;
        minAmount = investRule.getMinAmount();
        stepAmount = investRule.getStepAmount();
        maxAmount = investRule.getMaxAmount();
        editTextMoney.setHint(String.format(getString(R.string.product_min_invest), String.valueOf(minAmount)));
        editTextMoney.setText(Integer.toString(minAmount));
        int days = loan.getDuration().getTotalDays();

        //新手项目不能使用优惠卷
        productKey = loan.getLoanRequest().getProductKey();
        // Newbie products cannot use coupons.
        if(productKey.equals("NEW")){
            layoutCoupon.setEnabled(false);
            mTvCoupon.setText(getString(R.string.product_invest_no_coupon));
        }else{
            // Earnings are requested for the minimum amount only on products that allow coupons.
            presenter.loadEarnings(minAmount, days);
        }


    }

    /**
     * A debt is bought whole. Its face amount, deal price and interest come from the detail, and
     * the labels show the deal price.
     */
    @Override
    public void showLoanDebt(LoanDebtDetail loanDebtDetail) {
        if (!isAdded()){
            return;
        }
        LoanDebt loanDebt = loanDebtDetail.getCreditassign();
        title = loanDebt.getTitle();
        mTvTitle.setText(title);
        creditAmount = loanDebt.getCreditAmount();
        creditDealAmount = loanDebt.getCreditDealAmount();
        mTvBalance.setText(String.format(getString(R.string.text_credit_assign), AmountFormatter.format(creditDealAmount)));
        earnAmount = loanDebt.getAmountInterest();
        mTvBalance2.setText(String.format(getString(R.string.product_invest_earn_label),AmountFormatter.format(earnAmount)));
        mTvdebtActuallyMoney.setText(String.format(getString(R.string.pay_actually_money),AmountFormatter.format(creditDealAmount)));
    }

    /**
     * A null coupon means the user cleared the choice, and the label goes back to the dialog's
     * coupon count. This method does not call refreshCouponState, so the pick is checked against
     * the amount only on the next edit.
     */
    @Override
    public void onCouponSelected(ChooseCouponListResponse.Coupon coupon) {
        if (coupon == null) {
            selectedPlacementId = "";
            couponMinInvest = 0;
            mTvCoupon.setText(String.format(getString(R.string.product_invest_available_coupon),couponDialog.getCoupons().size()));
        } else {
            selectedCouponId = selectedPlacementId = coupon.getPlacement().getId();
            couponMinInvest = coupon.getPlacement().getCouponPackage().getMinimumInvest();
            mTvCoupon.setText(BankInfoUtil.getCouponTypeName(coupon.getPlacement().getCouponPackage().getType()) + "  " + coupon.getPlacement().getCouponPackage().getFriendlyParValue());
        }
    }

    /**
     * An empty field starts from the minimum. Example: with a minimum of 1000, a step of 500 and a
     * maximum of 3000, an empty field becomes 1500, and 2800 becomes 3000. The setText runs the
     * watcher.
     */
    private void increaseAmount() {
        String str = editTextMoney.getText().toString();
        int amount = StringUtils.isEmpty(str) ? minAmount : Integer.parseInt(str);
        amount = amount + stepAmount;
        amount = amount >= maxAmount ? maxAmount : amount;
        editTextMoney.setText(Integer.toString(amount));
    }

    /**
     * Example: with a minimum of 1000 and a step of 500, 1200 drops to 700 and is raised back to
     * 1000.
     */
    private void decreaseAmount() {
        String str = editTextMoney.getText().toString();
        int amount = StringUtils.isEmpty(str) ? minAmount : Integer.parseInt(str);
        amount = amount - stepAmount;
        amount = amount <= minAmount ? minAmount : amount;
        editTextMoney.setText(Integer.toString(amount));
    }

    /**
     * Built once and reused. "Yes" opens the coupon dialog. "No" pays at once, and because the
     * prompt appears only when no placement is chosen, the payment carries no coupon. The amount
     * is read at the moment of the click.
     */
    public void showPromptDialog(){
        if (promptDialog == null){
            View prompt = getActivity().getLayoutInflater().inflate(R.layout.dialog_prompts, null);
            promptDialog = new Dialog(getActivity(), R.style.dialog);
            promptDialog.setContentView(prompt, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            promptDialog.setCanceledOnTouchOutside(true);
            TextView tv = (TextView) prompt.findViewById(R.id.dialog_content);
            Button btn_ok = (Button) prompt.findViewById(R.id.btn_ok);
            Button btn_cancel = (Button) prompt.findViewById(R.id.btn_cancel);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    promptDialog.dismiss();
                    showCouponDialog();
                }
            });
            btn_ok.setText("是");
            btn_cancel.setText("否");
            tv.setText("您有红包未使用，是否使用红包?");
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    promptDialog.dismiss();
                    PayActivity.startPayWithPlacement(getContext(), selectedPlacementId, Double.parseDouble(editTextMoney.getText().toString()), loanId, false, checkBoxUseRemain.isChecked(), isCycleProduct,earnAmount,title);
                }
            });
        }
        promptDialog.show();
    }

    /**
     * Takes the quota of the first card whose bank code matches bankCode from showAmounts. The
     * result is -1 when no card matches.
     */
    @Override
    public void showBankCards(List<BankCardEntity> bankcards) {
        int limit = -1;
        for(BankCardEntity bankcard:bankcards){
            if(bankCode.equals(bankcard.getBankCode())){
                limit = bankcard.getSingleQuota();
                break;
            }
        }
        singleQuota = limit;
    }

}
