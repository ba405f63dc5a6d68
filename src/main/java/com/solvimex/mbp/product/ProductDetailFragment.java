/*
 * Shows one loan offer, or one debt-transfer offer, as a header of terms, an expandable list of
 * text sections with an invest-record table, a countdown and an invest button. onViewCreated
 * creates a ProductPresenter, reads the arguments and lays out the header. It then asks the
 * presenter for account status, the debt (only in debt mode), the loan and the survey result. The
 * presenter answers through the show and set callbacks. These fill the header and build the
 * index-aligned groups and childGroups lists that ProductDetailAdapter displays. The callbacks
 * also fill userId, title, protocolId, productKey, riskEvaluated and newbieLimit, which onClick
 * reads later to route the user to login, verification, risk evaluation or the invest screen.
 */
package com.solvimex.mbp.product;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrolin.model.DisplayDuration;
import com.velrolin.model.InvestDetail;
import com.velrolin.model.LoanDebt;
import com.velrolin.model.LoanDebtDetail;
import com.velrolin.model.ProductDetailData;
import com.velrolin.model.ProductDetailRecordInfo;
import com.velrolin.model.enums.LoanStatus;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.base.BaseFragment;
import com.solvimex.mbp.common.util.AmountFormatter;
import com.solvimex.mbp.common.util.BankInfoUtil;
import com.solvimex.mbp.common.util.CountDownHelper;
import com.solvimex.mbp.common.util.date.DateUtils;
import com.solvimex.mbp.common.util2.StringUtils;
import com.solvimex.mbp.common.view.LogoView;
import com.solvimex.mbp.common.view.TimeLineView;
import com.solvimex.mbp.login.LoginActivity;
import com.solvimex.mbp.pay.AuthActivity;
import com.solvimex.mbp.pay.InvestActivity;
import com.solvimex.mbp.risk_evaluation.RiskEvaluationActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 标详情界面
 */

public class ProductDetailFragment extends BaseFragment implements ProductDetailContract.ProductDetailView {

    //操作
    @BindView(R.id.btn_invest)
    Button btnInvest;


    //界面视图
    @BindView(R.id.product_detail_expand_lv)
    ExpandableListView mExpandListView;



    //标的
    @BindView(R.id.title)
    TextView mTvTitle;



    //拓展
    @BindView(R.id.tv_earn)
    TextView tvEarn;
    @BindView(R.id.tv_invest)
    TextView tvInvest;



    //下拉列表适配器
    private ProductDetailAdapter adapter;

    //头部信息
    private TextView annualizedReturnsTv;
    private TextView remainToInvestTv;
    private TextView amountTv;
    private TextView minInvestTv;
    private TextView stepInvestTv;
    private TextView repaymentMethodTv;
    private TextView countDownTv;
    private TextView riskRankTv;
    private TextView fundUsageTv;
    private TextView brightSpotTv;
    private TextView brightSpot2Tv;
    private TextView specialInstructionTv;
    private TextView annualizedLabelTv;
    private RelativeLayout repaymentLayout;
    private RelativeLayout specialInstructionLayout;
    private LinearLayout debtRepaymentLayout;
    private TextView tipsInvestDaysTv;
    private LogoView logoView;
    private TextView loanTimeMonthTv;
    private TimeLineView timeLineView;
    private TextView turnTv;
    private TextView loanTimeLabelTv;
    private TextView investCycleTv;
    private TextView returnTv;
    private TextView productNameTv;
    private TextView amountLabelTv;

    //UI视图
    private Dialog riskDialog;

    //数据
    private ArrayList childGroups = new ArrayList<>();
    /**
     * Section titles, rebuilt on each showLoanDetail: three titles, plus the invest-record title
     * when the offer is not a debt.
     */
    private List<ProductDetailData> groups;
    private ProductDetailContract.Presenter presenter;
    private String loanId;
    /**
     * Owner of the offer, which onClick compares with the logged-in user. In debt mode it comes
     * only from showDebtDetail; otherwise it comes from the loan request.
     */
    private String userId;
    /**
     * Compared with "NEW" and "ZXLC" to change labels and the newbie check.
     */
    private String productKey;
    /**
     * Only ever set to true, in showLoanDetail. It selects the cycle timeline and is passed on to
     * InvestActivity.
     */
    private boolean isCycleProduct;

    //债务
    private boolean isDebt;
    private String debtId;
    /**
     * Id of the loan request, taken in showLoanDetail in both modes because loadDetail always
     * loads the loan; onClick passes it to InvestActivity.
     */
    private String protocolId;

    //其他信息
    private int newbieLimit;
    /**
     * False until setRiskEvaluated reports otherwise; while false, onClick shows the risk dialog.
     */
    private boolean riskEvaluated;
    private String title;



    @Override
    public int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //控制对象
        new ProductPresenter(this);

        //读取传参
        readArguments();

        //初始化界面
        initViews();

        //加载数据
        loadDetail();

    }

    /**
     * Sends all requests at once. The loan detail is loaded even in debt mode, because protocolId,
     * the section texts and the adapter come from it.
     */
    private void loadDetail() {
        //账号状态
        presenter.loadAccountStatus();
        //债务
        if (isDebt) {
            presenter.loadDebtDetail(debtId);
        }
        //标的
        presenter.loadInvestDetail(loanId);
        //风险测评
        presenter.loadSurveyResult();
    }

    /**
     * The debt id arrives under the key "id". A missing key gives a null string, or false for
     * isDebt, which is plain-loan mode.
     */
    private void readArguments() {
        //读取传参
        Bundle bundle = getArguments();

        loanId = bundle.getString("loanId");
        debtId = bundle.getString("id");
        isDebt = bundle.getBoolean("isDebt");
    }

    /**
     * Inflates the list header, attaches it before showLoanDetail sets any adapter and caches its
     * views. In debt mode it swaps the loan timeline and details for the debt repayment block and
     * centres the due-date label across the full width.
     */
    private void initViews() {
        //头部视图
        View headerView = LayoutInflater.from(getContext())
                .inflate(R.layout.activity_product_detail_header, null, false);
        mExpandListView.addHeaderView(headerView);
        // Null removes the default expand arrow from the group rows.
        mExpandListView.setGroupIndicator(null);

        //绑定视图
        brightSpotTv = (TextView) headerView.findViewById(R.id.tv_brightSpot);
        brightSpot2Tv = (TextView) headerView.findViewById(R.id.tv_brightSpot2);
        annualizedReturnsTv = (TextView) headerView
                .findViewById(R.id.product_annualized_returns_tv);
        annualizedLabelTv = (TextView) headerView
                .findViewById(R.id.product_annualized_returns_label_tv);
        logoView= (LogoView) headerView.findViewById(R.id.logo_view);
        loanTimeMonthTv = (TextView) headerView.findViewById(R.id.product_loan_time_month_tv);
        turnTv = (TextView) headerView.findViewById(R.id.tv_time_to_turn);
        amountLabelTv = (TextView) headerView.findViewById(R.id.tv_label_amount);
        productNameTv = (TextView) headerView.findViewById(R.id.tv_product_name);
        returnTv = (TextView) headerView.findViewById(R.id.tv_product_return);
        investCycleTv = (TextView) headerView.findViewById(R.id.tv_product_invest_cycle);
        loanTimeLabelTv = (TextView) headerView.findViewById(R.id.product_loan_time_label_tv);
        tipsInvestDaysTv = (TextView) headerView.findViewById(R.id.tv_tips_invest_days);
        countDownTv = (TextView) headerView.findViewById(R.id.tv_count_down);
        remainToInvestTv = (TextView) headerView.findViewById(R.id.tv_product_detail_remain_to_invest);
        timeLineView = (TimeLineView) headerView.findViewById(R.id.time_line_view);
        repaymentLayout = (RelativeLayout) headerView.findViewById(R.id.layout_loan_repayment_method);
        specialInstructionLayout = (RelativeLayout) headerView.findViewById(R.id.layout_product_detail_specialInstruction);

        debtRepaymentLayout = (LinearLayout) headerView.findViewById(R.id.layout_debt_repayment_method);
        LinearLayout loanDetailLayout = (LinearLayout) headerView.findViewById(R.id.layout_loan_detail);

        amountTv = (TextView) headerView.findViewById(R.id.tv_product_amount);
        minInvestTv = (TextView) headerView.findViewById(R.id.tv_product_min_invest);
        stepInvestTv = (TextView) headerView.findViewById(R.id.tv_product_step_invest);
        repaymentMethodTv = (TextView) headerView.findViewById(R.id.tv_product_repayment_method);
        riskRankTv = (TextView) headerView.findViewById(R.id.tv_product_detail_riskRank);
        fundUsageTv = (TextView) headerView.findViewById(R.id.tv_product_detail_fundUsage);
        specialInstructionTv = (TextView) headerView.findViewById(R.id.tv_product_detail_specialInstruction);
        if (isDebt) {
            // 债权详情布局
            timeLineView.setVisibility(View.GONE);//隐藏时间轴
            loanDetailLayout.setVisibility(View.GONE);//隐藏借款详情
            tipsInvestDaysTv.setVisibility(View.INVISIBLE);//隐藏封闭期
            debtRepaymentLayout.setVisibility(View.VISIBLE);//显示债权还款详情
            loanTimeLabelTv.setText("预计到期日");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            loanTimeLabelTv.setLayoutParams(layoutParams);
            loanTimeLabelTv.setGravity(Gravity.CENTER_HORIZONTAL);
        }



    }

    /**
     * The only place the presenter field is assigned; loadDetail and onViewCreated depend on it
     * being set by the time loadDetail runs.
     */
    @Override
    public void setPresenter(ProductDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /*****************************************************************
     *                              View更新
     ****************************************************************/

    @Override
    public void showLoanDetail(InvestDetail loanDetail) {
        // Presenter callbacks can arrive after the fragment has left its activity, and getString
        // and the views need it attached, so the method returns early.
        if (!isAdded()) return;

        if (null == loanDetail) return;

        InvestDetail.LoanRequestBean loanRequestBean = loanDetail.getLoanRequest();
        // Without a loan request nothing is shown, groups stays unset and no adapter is created.
        if (loanRequestBean != null) {
            //协议ID
            protocolId = loanRequestBean.getId();
            productKey = loanRequestBean.getProductKey();
            groups = new ArrayList<ProductDetailData>();

            // Amounts of 10000 or more use the ten-thousand format, so 25000 is shown through
            // font_ten_thousand with formatAmount(2.5f), while 5000 stays in font_yuan. The
            // minimum investment in the header is never scaled.
            int totalMinInvest = loanDetail.getAmount();//总数
            String strTotalMinInvest = String.format(getString(R.string.font_yuan), AmountFormatter.formatAmount(totalMinInvest));

            int minInvest = loanRequestBean.getInvestRule().getMinAmount();//最小投资额
            String strMinInvest = String.format(getString(R.string.font_yuan), AmountFormatter.formatAmount(minInvest));

            int stepInvest = loanRequestBean.getInvestRule().getStepAmount();//步长投资额
            String strStepInvest = String.format(getString(R.string.font_yuan), AmountFormatter.formatAmount(stepInvest));


            //总数和步长投资额小于万使用原始数据，否则使用 万 单位
            String totalText = (totalMinInvest >= 10000)
                    ? String.format(getString(R.string.font_ten_thousand), AmountFormatter.formatAmount((float) totalMinInvest / 10000))
                    : strTotalMinInvest;

            String stepText= (stepInvest >= 10000)
                    ? String.format(getString(R.string.font_ten_thousand), AmountFormatter.formatAmount((float) stepInvest / 10000))
                    : strStepInvest;


            amountTv.setText(totalText);
            minInvestTv.setText(strMinInvest);
            stepInvestTv.setText(stepText);
            repaymentMethodTv.setText(BankInfoUtil.getRepaymentMethodText(loanDetail.getMethod()));

            riskRankTv.setText(loanRequestBean.getRiskRank());
            // Fund usage and the special instruction arrive as HTML and are rendered through
            // Html.fromHtml.
            fundUsageTv.setText(Html.fromHtml(loanRequestBean.getFundUsage()));

            String specialInstruction = loanRequestBean.getSpecialInstruction();
            // The special-instruction block is only made visible here, when text exists; otherwise
            // it keeps its layout's default visibility.
            if (!StringUtils.isEmpty(specialInstruction)) {
                specialInstructionLayout.setVisibility(View.VISIBLE);
                specialInstructionTv.setText(Html.fromHtml(specialInstruction));
            }

            // Group order must match the child lists below: highlights, risk control, Q&A, then
            // invest records for plain loans only.
            groups.add(new ProductDetailData(true, getString(R.string.product_detail_product_lightSpot)));
            groups.add(new ProductDetailData(true, getString(R.string.product_detail_risk_controlMethod)));
            groups.add(new ProductDetailData(true, getString(R.string.text_qa)));
            if (!isDebt) {
                groups.add(new ProductDetailData(true, getString(R.string.title_invest_record)));
            }

            ArrayList children = new ArrayList();
            children.add(new ProductDetailData(loanRequestBean.getProductLightspot()));
            ArrayList children2 = new ArrayList();
            children2.add(new ProductDetailData(loanRequestBean.getRiskControlMethod()));
            ArrayList children3 = new ArrayList();
            children3.add(new ProductDetailData(loanRequestBean.getCommonQuestion()));

            // childGroups is appended to, so these three land at indexes 0 to 2 when it starts
            // empty, as on the first load.
            childGroups.add(children);
            childGroups.add(children2);
            childGroups.add(children3);


            // The adapter is built before the invest-record child exists, so later additions to
            // childGroups rely on notifyDataSetChanged.
            adapter = new ProductDetailAdapter(getActivity(), groups, childGroups);
            mExpandListView.setAdapter(adapter);


            // 封闭期
            String frontShowDuration = "";
            DisplayDuration displayDuration = loanRequestBean.getDisplayDuration();
            // Without a display duration, the duration text stays empty.
            if (displayDuration != null) {
                frontShowDuration = displayDuration.getFrontShowDuration();
            }

            if (!isDebt) {
                //时间
                if ("NEW".equals(productKey) || "ZXLC".equals(productKey)) {
                    // 隐藏字眼:封闭期数...
                    tipsInvestDaysTv.setText("");
                    turnTv.setText("不可转让");
                }

                if ("ZXLC".equals(productKey)) {
                    annualizedLabelTv.setText(getString(R.string.product_ultimate_rate_label));
                } else {
                    annualizedLabelTv.setText(getString(R.string.home_expected_annual_income));
                }

                // Cycle products overwrite the transfer text and the closed-period text set above
                // for NEW and ZXLC.
                if (loanRequestBean.isCycleProduct()) {
                    isCycleProduct = true;
                    // 按周期产品
                    turnTv.setText("不可转让");
                    tipsInvestDaysTv.setText("循环");
                    loanTimeMonthTv.setTextColor(ActivityCompat.getColor(getContext(), R.color.text_common));
                }
                loanTimeMonthTv.setText(frontShowDuration);
                userId = loanRequestBean.getUserId();

                //标的
                title=loanDetail.getTitle();
                mTvTitle.setText(title);

                //投资额度
                String strminInvest = minInvest >= 10000 ? String.format(getString(R.string.font_ten_thousand),
                        AmountFormatter.formatAmount((float) minInvest / 10000))
                        : AmountFormatter.formatAmount(minInvest);
                // The hint scales the minimum like the totals: 20000 becomes formatAmount(2.0f) in
                // the ten-thousand format, while 500 stays a bare number without the yuan format.
                // Below, the integer rate is divided by 100, so 1250 becomes BigDecimal 12.5
                // before formatRate.
                tvInvest.setText(String.format(getString(R.string.product_detail_text_invest), strminInvest));

                //利率
                BigDecimal bgRatio = new BigDecimal(Integer.toString(loanDetail
                        .getRate())).divide(new BigDecimal("100"));
                //年化率百分比
                annualizedReturnsTv.setText(AmountFormatter.formatRate(bgRatio.toString()));

                //剩余投资额
                remainToInvestTv.setText(AmountFormatter.formatAmount(loanDetail.getBalance()));

                //刷新状态
                if (!MyApplication.getInstance().getUserInfo().isLogin()) {
                    //未登录

                    ArrayList<ProductDetailData> thirdChildGroup = new ArrayList<ProductDetailData>();
                    // When logged out, the record section gets a single placeholder row and no
                    // records are requested. When logged in, showInvestRecords appends the real
                    // table once the presenter answers.
                    thirdChildGroup.add(new ProductDetailData(1, false));
                    childGroups.add(thirdChildGroup);

                    adapter.notifyDataSetChanged();
                } else {
                    //已登录
                    presenter.loadInvestRecords(loanId);
                }

                // Expected profit is shown only for debts, in showDebtDetail.
                tvEarn.setVisibility(View.GONE);

                //亮点信息
                setTextOrHide(loanRequestBean.getBrightSpot(), brightSpotTv);
                setTextOrHide(loanRequestBean.getBrightSpot2(), brightSpot2Tv);


                String activityInfo = loanRequestBean.getActivityInfo();
                // The activity badge appears only when activity text exists, and is removed from
                // layout otherwise.
                if (!StringUtils.isEmpty(activityInfo)) {
                    logoView.setVisibility(View.VISIBLE);
                    logoView.setLogoText(activityInfo);
                } else {
                    logoView.setVisibility(View.GONE);
                }

                // LinkedHashMap keeps insertion order, so the milestones reach timeLineView as
                // sale date, value date, due date and payout day.
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("开售时间", DateUtils.format(new Date(loanDetail.getTimeOpen()), "yyyy-MM-dd"));
                long interestDate = loanRequestBean.getValueDate();
                long endDate = loanRequestBean.getDueDate();
                long cycleDate = loanRequestBean.getCycleDays();
                map.put("预计起息日", DateUtils.format(new Date(interestDate), "yyyy-MM-dd"));
                if (isCycleProduct) {
                    // 按周期产品

                    timeLineView.setCycle(true);
                    // A cycle ends one cycle after the value date: 30 cycle days add 30 ×
                    // 86,400,000 = 2,592,000,000 ms. The product is computed in long because
                    // cycleDate is long.
                    long endTime = interestDate + (cycleDate * 24 * 60 * 60 * 1000);
                    map.put("预计首次到期日", DateUtils.format(new Date(endTime), "yyyy-MM-dd"));
                    map.put("预计首次到账日", "下一工作日");
                } else {
                    map.put("预计到期日", DateUtils.format(new Date(endDate), "yyyy-MM-dd"));
                    map.put("预计到账日", "下一工作日");
                }

                // 项目时间轴
                timeLineView.setmData(map);

                // 剩余时间 + 状态
                updateStatus(loanDetail);

            } else {
                // Debt mode uses the loan only for its due date, title, duration and rate.
                // brightSpotTv is restyled to show the due date centred, with its badge background
                // removed.
                loanTimeMonthTv.setText("");

                brightSpotTv.setVisibility(View.VISIBLE);
                brightSpotTv.setText(DateUtils.format(new Date(loanRequestBean.getDueDate()), "yyyy-MM-dd"));
                brightSpotTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_main));
                brightSpotTv.setBackgroundDrawable(null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                brightSpotTv.setLayoutParams(lp);
                brightSpotTv.setGravity(Gravity.CENTER_HORIZONTAL);

                amountLabelTv.setText("标的估值(元)");

                productNameTv.setText(loanDetail.getTitle());
                investCycleTv.setText(frontShowDuration);
                // The integer rate is divided by 100 as a float: 1250 shows as "12.5%".
                returnTv.setText((float) loanRequestBean.getRate() / 100 + "%");


                // Only three groups and three children exist here, so a debt has no record
                // section.
                adapter = new ProductDetailAdapter(getActivity(), groups, childGroups);
                mExpandListView.setAdapter(adapter);

            }


        }

    }

    /**
     * INVISIBLE rather than GONE, so an empty badge still keeps its space in the layout.
     */
    private void setTextOrHide(String text, TextView textView) {
        if (!StringUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps the loan status to the countdown text, the remaining amount and the button. Each branch
     * leaves the button label in status, and that label is applied after the chain. Any other
     * non-null status leaves the button disabled, showing the raw status string.
     */
    private void updateStatus(final InvestDetail loanDetail) {

        String status = "";
        boolean isEnabled = false;
        status = loanDetail.getStatus();
        if (LoanStatus.SCHEDULED.name().equals(status)) {
            // 即将开售
            long timeleft = loanDetail.getTimeOpen() - System.currentTimeMillis();
            CountDownHelper.getInstance().start(getString(R.string.product_detail_bid_time_left), timeleft,
                    "", new CountDownHelper.CountDownCallback() {
                        @Override
                        public void onFinish(String endText) {
                            countDownTv.setText(StringUtils.isEmpty(endText) ? "" : endText);
                            btnInvest.setEnabled(true);
                            btnInvest.setText("立即投资");

                            // Re-entering with OPENED enables the button and starts the second
                            // countdown from getTimeLeft.
                            loanDetail.setStatus(LoanStatus.OPENED.name());
                            updateStatus(loanDetail);
                        }

                        @Override
                        public void onTick(CharSequence text) {
                            countDownTv.setText(StringUtils.isEmpty(text.toString()) ? "" : text);
                        }
                    });
            isEnabled = false;
            status = "即将开始";

        } else if (LoanStatus.SETTLED.name().equals(status)) {
            status = getString(R.string.product_settled);
            isEnabled = false;
            remainToInvestTv.setText("0");
            countDownTv.setText("已结束");
        } else if (LoanStatus.FINISHED.name().equals(status) || "FAKESETTLED".equals(status) || "FAILED".equals(status)) {
            // FINISHED, FAKESETTLED and FAILED all display as finished. SETTLED, CLEARED and the
            // overdue states differ from it only in their button label.
            status = getString(R.string.product_finished);
            isEnabled = false;
            countDownTv.setText("已结束");
            remainToInvestTv.setText("0");
        } else if (LoanStatus.CLEARED.name().equals(status)) {
            // 流标
            status = getString(R.string.product_cleared);
            isEnabled = false;
            countDownTv.setText("已结束");
            remainToInvestTv.setText("0");
        } else if (LoanStatus.OPENED.name().equals(status)) {
            // 剩余投资时间
            long timeLeft = loanDetail.getTimeLeft();
            // Sales window: the button is enabled now and disabled when this countdown ends,
            // keeping its label.
            CountDownHelper.getInstance().start(getString(R.string.product_detail_label_end), timeLeft, "已结束",
                    new CountDownHelper.CountDownCallback() {
                        @Override
                        public void onFinish(String endText) {
                            countDownTv.setText(StringUtils.isEmpty(endText) ? "" : endText);
                            btnInvest.setEnabled(false);
                            btnInvest.setText("立即投资");
                        }

                        @Override
                        public void onTick(CharSequence text) {
                            countDownTv.setText(StringUtils.isEmpty(text.toString()) ? "" : text);
                        }
                    });
            isEnabled = true;
            status = "立即投资";
        } else if (LoanStatus.BREACH.name().equals(status) || status.equals("OVERDUE")) {
            // 逾期
            status = "待收款";
            isEnabled = false;
            countDownTv.setText("已结束");
            remainToInvestTv.setText("0");
        }

        // Applied after every branch, so the immediate button state comes from isEnabled and
        // status; the countdown callbacks change it later.
        btnInvest.setEnabled(isEnabled);
        btnInvest.setText(status);
    }

    @Override
    public void showDebtDetail(LoanDebtDetail loanDebtDetail) {
        if (!isAdded()) return;
        LoanDebt loanDebt = loanDebtDetail.getCreditassign();

        //借款标
        userId = loanDebt.getUserId();
        title=loanDebt.getTitle();
        mTvTitle.setText(title);

        // 投资
        double creditDealAmount = loanDebt.getCreditDealAmount();

        String strminInvest = AmountFormatter.formatDecimal(creditDealAmount);
        tvInvest.setText(String.format(getString(R.string.text_credit_assign), strminInvest));

        //预期利率
        //格式化显示利率
        DecimalFormat df = new DecimalFormat("#.00");
        //利率
        double actualRate = loanDebt.getActualRate();
        //年化率百分比
        String ratio = df.format(actualRate * 100);
        // DecimalFormat "#.00" keeps two decimals: an actualRate of 0.085 is multiplied by 100 and
        // shown as "8.50".
        annualizedReturnsTv.setText(ratio);

        //剩余投资额
        remainToInvestTv.setText(AmountFormatter.formatAmount(loanDebt.getCreditAmount()));

        //预期获益
        tvEarn.setVisibility(View.VISIBLE);
        double amountInterest = loanDebt.getAmountInterest();
        tvEarn.setText(String.format(getString(R.string.text_expect_profit), AmountFormatter.formatDecimal(amountInterest)));

        // Both OPENED and OPEN count as on sale; any other status is treated as sold out.
        String status = loanDebt.getStatus();
        if (LoanStatus.OPENED.name().equals(status)
                || LoanStatus.OPEN.name().equals(status)) {
            // 债权转让开售中
            btnInvest.setEnabled(true);
            btnInvest.setText("立即抢购");
            // The sale ends timeOut hours after opening. With a timeOut of 24, the deadline is
            // timeOpen + 86,400,000 ms, and the countdown gets what remains from now.
            long timeOut = loanDebt.getTimeOpen()
                    + 60 * 60 * 1000 * loanDebt.getTimeOut()
                    - System.currentTimeMillis();
            CountDownHelper.getInstance().start(getString(R.string.product_detail_label_end),
                    timeOut,
                    getString(R.string.product_assigment_cleared),
                    new CountDownHelper.CountDownCallback() {
                        @Override
                        public void onFinish(String endText) {
                            countDownTv.setText(StringUtils.isEmpty(endText) ? "" : endText);
                            btnInvest.setEnabled(false);
                            btnInvest.setText(getString(R.string.product_assigment_cleared));
                        }

                        @Override
                        public void onTick(CharSequence text) {
                            countDownTv.setText(StringUtils.isEmpty(text.toString()) ? "" : text);
                        }
                    });
        } else {
            // 债权转让已售罄
            btnInvest.setEnabled(false);
            // When sold out, the profit line keeps its label but shows an empty amount.
            btnInvest.setText(getString(R.string.product_assigment_cleared));
            countDownTv.setText(getString(R.string.product_assigment_cleared));
            tvEarn.setText(String.format(getString(R.string.text_expect_profit), ""));
        }
    }

    @Override
    public void showInvestRecords(List<ProductDetailRecordInfo> list) {
        // Builds the record table as one child list. It holds a header row, then one row per
        // record with the masked mobile, the submit date and the amount; a null or empty list
        // leaves only the header. It is appended as the fourth child, matching the invest-record
        // group, and is only requested after showLoanDetail has created the adapter.
        if (!isAdded()) return;

        ArrayList<ProductDetailData> thirdChildGroup = new ArrayList<>();
        thirdChildGroup.add(new ProductDetailData("手机号", "投资时间", "投资金额", 1));

        if (list != null && list.size() != 0) {
            for (ProductDetailRecordInfo productDetailRecordInfo : list) {
                int amount = productDetailRecordInfo.getAmount();
                String str = String.format(getString(R.string.font_yuan), AmountFormatter.formatRecordAmount(amount));
                ProductDetailData productDetailData = new ProductDetailData(
                        maskMobile(productDetailRecordInfo.getMobile()),
                        DateUtils.format(new Date(productDetailRecordInfo.getSubmitTime()), "yyyy-MM-dd"),
                        str, 1);
                thirdChildGroup.add(productDetailData);
            }
        }
        childGroups.add(thirdChildGroup);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setRiskEvaluated(boolean riskEvaluated) {
        presenter.loadTotalInvest();
        this.riskEvaluated = riskEvaluated;
    }

    /*****************************************************************
     *                              监听
     ****************************************************************/
    @OnClick(R.id.btn_invest)
    public void onClick() {
        // Checks run in order: logged in, both flag bits 4 and 0x20 set, risk evaluated, newbie
        // restriction, not the owner. Only after all of them does InvestActivity open. If either
        // flag bit is missing, the user goes to AuthActivity with the product title.
        int mFlags = MyApplication.getInstance().getUserInfo().getFlags();
        // 是否登录
        if (!MyApplication.getInstance().getUserInfo().isLogin()) {
            // 先登录后操作
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            // 1.已登录, 2.实名认证， 3.风险测评
            // 判断是否实名认证
            if ((mFlags & 4) == 4 && ((mFlags & 0x20) == 0x20)) {
                // 判断是否风险测评
                if (!riskEvaluated) {
                    // 显示dialog
                    showRiskEvaluationDialog();
                } else {
                    // 判断是否新标
                    if ("NEW".equals(productKey) && newbieLimit > 0) {//新标
                        // Only NEW products check newbieLimit. A limit of 0.5 was truncated to 0
                        // by setNewbieLimit, so it does not block.
                        showToast("该项目为新手专享,请选择其他项目进行购买");
                    } else {
                        // 不能投资自己的标

                        if (MyApplication.getInstance().getUserInfo().getUserId().equals(userId)) {
                            showToast(isDebt ? getString(R.string.product_invest_loan_transfer_self)
                                    : getString(R.string.product_invest_loan_self));
                        } else {
                            // 可以投资，传入标的Id，协议Id，以及是否债权
                            Bundle bundle = new Bundle();

                            // Debts are bought by their debt id and loans by loanId, both under
                            // the "loanId" key, together with protocolId and both mode flags.
                            String investId = isDebt ? debtId : loanId;

                            Intent intent = new Intent(getContext(), InvestActivity.class);
                            bundle.putString("loanId", investId);
                            bundle.putString("protocolId", protocolId);
                            bundle.putBoolean("isDebt", isDebt);
                            bundle.putBoolean("isCycleProduct", isCycleProduct);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }
            } else {
                Intent intent = new Intent(getContext(), AuthActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("tips", "为顺利投资，还需进行一下认证");
                startActivity(intent);
            }
        }

    }
    /*****************************************************************
     *                              私有函数
     ****************************************************************/


    private void showRiskEvaluationDialog() {
        // Built on the first call and reused; later calls only show it again.
        if (riskDialog == null) {
            View riskDialogView = getActivity().getLayoutInflater().inflate(
                    R.layout.dialog_prompts, null);

            //创建dialog和dialog的layout
            riskDialog = new Dialog(getActivity(), R.style.dialog);
            riskDialog.setContentView(riskDialogView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            //设置信息
            TextView textView = (TextView) riskDialogView.findViewById(R.id.dialog_content);
            String content = "您尚未进行风险测评，请先进行风险测评";
            textView.setText(content);

            Button btn_cancel = (Button) riskDialogView.findViewById(R.id.btn_cancel);
            btn_cancel.setText("否");
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    riskDialog.dismiss();
                }
            });
            Button btn_ok = (Button) riskDialogView.findViewById(R.id.btn_ok);
            btn_ok.setText("是");
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // riskEvaluated is not changed here; it changes only when setRiskEvaluated is
                    // called again.
                    RiskEvaluationActivity.start(getActivity(), "", 0);
                    riskDialog.dismiss();
                }
            });
        }
        riskDialog.show();
    }

    private String maskMobile(String mobile) {
        // Replaces each digit that has at least three digits before it and four after it:
        // "13812345678" becomes "138****5678". The lookarounds test the original string, so digits
        // already replaced still count.
        return mobile.replaceAll("(?<=\\d{3})\\d(?=\\d{4})", "*");
    }

    @Override
    public void setUserFlags(Integer integer) {
        // Stored in the global user info, where onClick reads the flag bits.
        MyApplication.getInstance().getUserInfo().setFlags(integer);
    }

    @Override
    public void showErrorMessage(String message) {
        // Called with null when the user is logged out; the invest button leads to the login then.
        if (message != null) {
            showToast(message);
        }
    }

    @Override
    public void setNewbieLimit(double limit) {
        // The cast truncates toward zero: 2.9 becomes 2 and 0.5 becomes 0.
        newbieLimit = (int) limit;
    }

    /*****************************************************************
     *                              生命周期
     ****************************************************************/
    @Override
    public void onDetach() {
        // Cancels the shared countdown before detaching, because its callbacks write to this
        // fragment's views and button.
        CountDownHelper.cancel();
        super.onDetach();
    }



}
