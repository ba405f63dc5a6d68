/*
 * Renders a list of loans as cards in a RecyclerView and opens ProductDetailActivity for the
 * tapped loan. onCreateViewHolder inflates one layout and caches its child views in a
 * ProductViewHolder. onBindViewHolder casts the holder back, and bindLoanToHolder fills each view
 * from the Loan at that position and from its LoanRequest. The adapter keeps the caller's list
 * reference rather than a copy, so the item count and the bound rows follow whatever that list
 * holds when RecyclerView asks. Holders are recycled, so each bind sets labels, visibilities and
 * progress values again instead of relying on what the view showed before.
 */
package com.solvimex.mbp.product;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrolin.model.DisplayDuration;
import com.velrolin.model.Loan;
import com.velrolin.model.LoanRequest;
import com.velrolin.model.enums.LoanStatus;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.util.AmountFormatter;
import com.solvimex.mbp.common.util2.StringUtils;
import com.solvimex.mbp.common.view.RoundProgressBar;

import java.math.BigDecimal;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Raw list whose elements are cast to Loan one at a time in bindLoanToHolder; an element of
     * another type fails that cast.
     */
    private List loans;

    /**
     * Looks up the card's child views once per inflated layout, so binding never repeats
     * findViewById.
     */
    static class ProductViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;//标题
        private final TextView annualizedReturnsView;//年化利率
        private final TextView loanTimeView;//期限
        private final TextView minInvestView;//最低起投金额
        private final RoundProgressBar progressBar;
        private final TextView brightSpotView;
        private final TextView brightSpotView2;
        private final TextView loanCycleLabelView;//循环标签
        private final TextView activityInfoView;//活动信息
        private final TextView  turnTimeLabelView;//距转入时间/循环标志
        private final TextView  annualizedLabelView;//收益率标签

        public ProductViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_product_title);
            annualizedReturnsView = (TextView) itemView.findViewById(R.id.tv_product_annualized_returns);
            loanTimeView = (TextView) itemView.findViewById(R.id.tv_product_loan_time);
            minInvestView = (TextView) itemView.findViewById(R.id.tv_product_min_invest);
            brightSpotView = (TextView) itemView.findViewById(R.id.tv_brightSpot);
            brightSpotView2 = (TextView) itemView.findViewById(R.id.tv_brightSpot2);
            activityInfoView = (TextView) itemView.findViewById(R.id.tv_activity_info);
            loanCycleLabelView = (TextView) itemView.findViewById(R.id.tv_loan_cycle_label);
            turnTimeLabelView = (TextView) itemView.findViewById(R.id.label_time_to_turn_text_view);
            annualizedLabelView = (TextView) itemView.findViewById(R.id.product_annualized_returns_label_tv);
            progressBar = (RoundProgressBar) itemView.findViewById(R.id.round_progressbar_product);
        }
    }

    public ProductAdapter(Context context, List loans) {
        this.context = context;
        this.loans = loans;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType is forwarded as pos, but the layout that gets inflated does not depend on
        // it.
        return createItemViewHolder(parent, viewType);
    }


    /**
     * 创建listview的ItemViewHolder
     *
     * @param pos
     */
    public ProductViewHolder createItemViewHolder(ViewGroup parent, int pos) {
        // attachToRoot is false because RecyclerView adds the item view itself; passing parent
        // still lets the layout params be resolved against it.
        View itemView = LayoutInflater.from(context).inflate(R.layout.listview_product, parent, false);
        return new ProductViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createItemViewHolder, so the cast to ProductViewHolder holds.
        ProductViewHolder itemViewHolder = (ProductViewHolder) holder;
        bindLoanToHolder(itemViewHolder, position);
    }

    /**
     * 绑定itemViewHolder数据
     *
     * @param holder
     * @param position
     */
    public void bindLoanToHolder(final ProductViewHolder holder, int position) {
        //此处设置数据及点击事件
        final Loan loan = (Loan) loans.get(position);
        // A null entry returns before any view is touched, so the recycled holder keeps whatever
        // it was last bound to.
        if (loan == null) return;

        final LoanRequest loanRequest = loan.getLoanRequest();

        // The default label is set first, and the checks below may overwrite it. The order
        // matters: a cycle product gets "循环" even when its key is "NEW", while "ZXLC" clears the
        // label only for non-cycle products.
        holder.turnTimeLabelView.setText(context.getString(R.string.product_days_transfer));

        if("NEW".equals(loanRequest.getProductKey())){
            //新手项目不显示转入时间文字
            holder.turnTimeLabelView.setText("");
        }

        // Both branches set the cycle label's visibility, so a recycled row never keeps the
        // previous loan's state; INVISIBLE keeps the label's layout space.
        if(loanRequest.isCycleProduct()){//循环复投项目
			holder.turnTimeLabelView.setText("循环");
            holder.loanCycleLabelView.setVisibility(View.VISIBLE);
        } else {
            holder.loanCycleLabelView.setVisibility(View.INVISIBLE);
            if("ZXLC".equals(loanRequest.getProductKey())){
                holder.turnTimeLabelView.setText("");
            }
        }

        // The rate label is chosen on every bind for the same reason: a row reused from a "ZXLC"
        // loan must get the ordinary label back.
        if("ZXLC".equals(loanRequest.getProductKey())){
            //收益率文字改为 "最终年化收益率"
            holder.annualizedLabelView.setText(this.context.getString(R.string.product_ultimate_rate_label));
        } else {
            holder.annualizedLabelView.setText(this.context.getString(R.string.home_expected_annual_income));
        }

        //点击列表 跳转详情
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //此处设置详情内容
                Intent intent = new Intent(context, ProductDetailActivity.class);
                // The detail screen gets the loan id with isDebt=false; the transfer list opens
                // the same activity with isDebt=true.
                intent.putExtra("loanId", loan.getId());
                intent.putExtra("isDebt", false);
                context.startActivity(intent);
            }
        });
        //标题
        holder.titleView.setText(loan.getTitle());
        //年化利率
        BigDecimal rate = new BigDecimal(Integer.toString(loan.getRate())).divide(new BigDecimal("100"));
        holder.annualizedReturnsView.setText(AmountFormatter.formatRate(rate.toString()));
        //借款期限
        String loanTime = "";
        // loanTime stays an empty string when the request or its display duration is missing,
        // which blanks the view of a recycled row.
        if (loanRequest != null) {
            DisplayDuration duration = loanRequest.getDisplayDuration();
            if (duration != null) {
                loanTime = duration.getFrontShowDuration();
            }
        }

        holder.loanTimeView.setText(loanTime);

        //最低起投金额
        int minAmount = loan.getLoanRequest().getInvestRule().getMinAmount();
        String formatA;
        // Amounts of 10000 or more are shown in units of ten thousand using the float quotient,
        // e.g. 50000 becomes 5.0 in the font_ten_thousand pattern. Smaller amounts, e.g. 5000, go
        // through formatNumber as integers into the font_yuan pattern. Either result is then
        // wrapped once more by product_min_invest.
        if(minAmount >= 10000) {
            float f = minAmount / 10000f;
            formatA = AmountFormatter.formatNumber(f);
            formatA = String.format(this.context.getString(R.string.font_ten_thousand), formatA);
        } else {
            formatA = AmountFormatter.formatNumber(minAmount);
            formatA = String.format(this.context.getString(R.string.font_yuan), formatA);
        }
        holder.minInvestView.setText(String.format(this.context.getString(R.string.product_min_invest), formatA));
        String status = loan.getStatus();

        //进度圈
        int color;
        String progressText;
        if (LoanStatus.OPENED.name().equals(status)) {
            // The invested share of the total as a percentage; the int cast truncates it toward
            // zero. The start angle of 270 is set only in this branch.
            int progress = (int) (loan.getInvestAmount() / loan.getAmount() * 100.0);
            holder.progressBar.setStartAngle(270);//旋转角度
            holder.progressBar.setProgress(progress);
            progressText = this.context.getString(R.string.product_open);
            color = this.context.getResources().getColor(R.color.text_common);

        } else {
            // Non-open states start at zero progress with gray text. Each branch below may
            // override the color and the progress, and an unknown status ends with empty text.
            holder.progressBar.setProgress(0);
            color = this.context.getResources().getColor(R.color.text_gray);
            if (LoanStatus.SCHEDULED.name().equals(status)) {
                progressText = this.context.getString(R.string.product_scheduled);
                color = this.context.getResources().getColor(R.color.text_common);
                holder.progressBar.setProgress(0);
            } else if (LoanStatus.SETTLED.name().equals(status)) {
                progressText = this.context.getString(R.string.product_settled);
            } else if (LoanStatus.FINISHED.name().equals(status)
                    || "FAKESETTLED".equals(status)
                    || "FAILED".equals(status)) {
                // FINISHED, "FAKESETTLED" and "FAILED" all show the finished label with a full
                // circle in the common color.
                progressText = this.context.getString(R.string.product_finished);
                color = this.context.getResources().getColor(R.color.text_common);
                holder.progressBar.setProgress(100);
            } else if (LoanStatus.CLEARED.name().equals(status)) {
                progressText = this.context.getString(R.string.product_cleared);
            } else {
                progressText = "";
            }
        }
        // Color and text are applied after the branches, so every status path, the unknown one
        // included, writes both.
        holder.progressBar.setProgressTextColor(color);
        holder.progressBar.setProgressText(progressText);

        //标签及活动信息
        setTextOrHide(loanRequest.getBrightSpot(), holder.brightSpotView);
        setTextOrHide(loanRequest.getBrightSpot2(), holder.brightSpotView2);
        setTextOrHide(loanRequest.getActivityInfo(), holder.activityInfoView);
    }


    /**
     * When StringUtils.isEmpty reports the text empty, the view is hidden with INVISIBLE, which
     * keeps its space; its old text stays in the hidden view.
     */
    private void setTextOrHide(String text, TextView target){
        if (!StringUtils.isEmpty(text)) {
            target.setVisibility(View.VISIBLE);
            target.setText(text);
        } else {
            target.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's current size on each call, so any change to that list must be
        // followed by a notify call to keep RecyclerView consistent.
        return loans.size();
    }
}
