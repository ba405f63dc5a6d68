/*
 * Binds a list of investment records into RecyclerView rows, one record per row. bindHolder first
 * sets what every row shares: title, rate, date text, a product-detail click and a clickable
 * contract link. It then switches on the record's type string and hands the row to a binder for
 * that type, which sets amounts, profit, status, label and the transfer or redeem button. The
 * shared date text is written before the binders run, so bindCreditAssign and bindInvestDetail can
 * replace it. Clicks open the product detail, PDF contract, redeem or transfer screens.
 */
package com.solvimex.mbp.constant_return;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolin.config.ServerConfig;
import com.velrolin.entity.ConstantReturnEntity;
import com.velrolin.model.enums.LoanStatus;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.util.AmountFormatter;
import com.solvimex.mbp.common.util.Logger;
import com.solvimex.mbp.common.util.date.DateUtils;
import com.solvimex.mbp.pdf.PDFActivity;
import com.solvimex.mbp.product.ProductDetailActivity;
import com.solvimex.mbp.transfer_pay.RedeemPayActivity;
import com.solvimex.mbp.transfer_pay.TransferPayActivity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class ConstantReturnAdapter extends RecyclerView.Adapter<ConstantReturnAdapter.ItemHolder> {
    private Context context;
    private List<ConstantReturnEntity> entities;
    
    public ConstantReturnAdapter(Context context, List<ConstantReturnEntity> entities) {
        this.context = context;
        this.entities = entities;
    }
    
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
    
    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        bindHolder(holder, position);
    }
    /**
     * Inflates with attachToRoot false so the RecyclerView, not the inflater, adds the row to
     * parent; parent is still passed so the layout params of the row are resolved against it.
     */
    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.list_constant_return, parent, false));
    }
    
    public void bindHolder(ItemHolder holder, int position) {
        // Declared final so the click listeners and the contract span below can capture it.
        final ConstantReturnEntity entity = entities.get(position);
        holder.titleView.setText(entity.getTitle());
        // The row click is installed for every type here; the InvestOffline and
        // InvestOfflineCleared paths later remove it, so those rows open nothing when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("loanId", entity.getLoanId());
                // Transfer rows ("CreditAssgin") also pass the record id and isDebt true. getType
                // must be non-null here and at the switch below, since equals on null and a String
                // switch on null both throw NullPointerException.
                if (entity.getType().equals("CreditAssgin")) {
                    intent.putExtra("id", entity.getId());
                    intent.putExtra("isDebt", true);
                } else {
                    intent.putExtra("isDebt", false);
                }
                context.startActivity(intent);
            }
        });
        // The raw rate goes through Double.toString into BigDecimal so its printed digits are
        // kept, then is divided by 100: 850.0 becomes 8.5 before formatting and gets a percent
        // sign. The CreditAssgin branch replaces this value.
        String rate = AmountFormatter.formatDecimal(new BigDecimal(Double.toString(entity.getRate())).divide(new BigDecimal("100")).toString()) + "%";
        String investAmount = AmountFormatter.formatAmount(entity.getInvestAmount());
        String profit = AmountFormatter.formatAmount(entity.getProfit());
        // Both stay empty unless a date below is present; endTime is filled only when both dates
        // exist, and it is passed on unchanged to the redeem screen.
        String startTime = "";
        String endTime = "";
        // A date of 0 counts as absent. With both dates the text reads start to end; with only
        // one, that date fills the time_due_date format; with neither the date view is hidden but
        // keeps its space (INVISIBLE, not GONE).
        if (entity.getValueDate() != 0 && entity.getEndDate() != 0) {
            holder.dateView.setVisibility(View.VISIBLE);
            startTime = DateUtils.format(new Date(entity.getValueDate()), "yyyy-MM-dd");
            endTime = DateUtils.format(new Date(entity.getEndDate()), "yyyy-MM-dd");
            holder.dateView.setText(String.format(context.getString(R.string.start_due_date), startTime, endTime));
        } else if (entity.getEndDate() == 0 && entity.getValueDate() != 0) {
            holder.dateView.setVisibility(View.VISIBLE);
            startTime = DateUtils.format(new Date(entity.getValueDate()), "yyyy-MM-dd");
            holder.dateView.setText(String.format(context.getString(R.string.time_due_date), startTime));
        } else if (entity.getValueDate() == 0 && entity.getEndDate() != 0) {
            holder.dateView.setVisibility(View.VISIBLE);
            // In this case startTime holds the end date, and that is the value bindInvestDetail
            // later receives as startTime.
            startTime = DateUtils.format(new Date(entity.getEndDate()), "yyyy-MM-dd");
            holder.dateView.setText(String.format(context.getString(R.string.time_due_date), startTime));
        } else {
            holder.dateView.setVisibility(View.INVISIBLE);
        }
        // Default contract address for investment rows, built from the record id; the CreditAssgin
        // branch swaps in the assignment-contract path before finalUrl captures it.
        String url = ServerConfig.BASE_URL + String.format("/user/MYSELF/invest/%s/contract", entity.getId());
        // Type values not listed here reach no binder, so for them only the title, date, rate and
        // contract link are updated.
        switch (entity.getType()) {
            case "Invest":
                bindInvestDetail(holder, entity, investAmount, profit, startTime, endTime);
                break;
            case "InvestOffline":
                bindOfflineInvest(holder, entity, investAmount, profit);
                break;
            case "CreditAssgin":
                url = ServerConfig.BASE_URL + String.format("/creditassign/getCreditAssignContract/%s", entity.getId());
                bindCreditAssign(holder, entity, investAmount, profit);
                // For transfer rows the rate is multiplied by 100 instead: 0.085 becomes 8.500
                // before formatting.
                rate = AmountFormatter.formatDecimal(new BigDecimal(Double.toString(entity.getRate()))
                        .multiply(new BigDecimal("100")).toString()) + "%";
                break;
            case "InvestCleared":
                bindInvestStatus(holder, entity, investAmount, profit);
                break;
            // Cleared offline rows reuse the cleared binder, then hide the contract link and
            // button that binder shows and drop the row click.
            case "InvestOfflineCleared":
                bindInvestStatus(holder, entity, investAmount, profit);
                holder.contractView.setVisibility(View.GONE);
                holder.transferButton.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
                break;
        }
        // The whole text becomes one clickable span; finalUrl holds url as it stands after the
        // switch, so each row opens its own contract address.
        SpannableStringBuilder builder = new SpannableStringBuilder("查看合同");
        final String finalUrl = url;
        builder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
            
            @Override
            public void onClick(View widget) {
                // Opens the PDF viewer with the contract URL, a "合同" title and the record id.
                PDFActivity.start(context, finalUrl, "合同", entity.getId());
            }
        }, 0, "查看合同".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.contractView.setText(builder);
        // A transparent highlight hides the press background; LinkMovementMethod is what routes
        // taps to the span's onClick, and without it the link does nothing.
        holder.contractView.setHighlightColor(Color.TRANSPARENT);
        holder.contractView.setMovementMethod(LinkMovementMethod.getInstance());
        holder.rateView.setText(rate);
    }
;
    
    /**
     * Binds cleared records: actual profit (text_profit rather than the expected-profit text), a
     * fixed "已兑付" status, a visible contract link and no transfer button. "ZXLC" products get a
     * different rate label resource from all others.
     */
    private void bindInvestStatus(ItemHolder holder, ConstantReturnEntity entity, String investAmount, String profit) {
        if (entity.isCycleProduct()) {
            holder.cycleLabelView.setVisibility(View.VISIBLE);
        } else {
            holder.cycleLabelView.setVisibility(View.INVISIBLE);
        }
        holder.transferView.setText(String.format(context.getString(R.string.text_profit), profit));
        holder.investView.setText(String.format(context.getString(R.string.text_invest), investAmount));
        holder.statusView.setText("已兑付");
        if ("ZXLC".equals(entity.getProductKey())) {
            holder.labelView.setText(context.getString(R.string.product_ultimate_rate_label));
        } else {
            holder.labelView.setText(context.getString(R.string.home_expected_annual_income));
        }
        holder.contractView.setVisibility(View.VISIBLE);
        // The button is both hidden and stripped of its listener, because a recycled row may still
        // carry one installed by bindInvestDetail or bindOfflineInvest.
        holder.transferButton.setVisibility(View.GONE);
        holder.transferButton.setOnClickListener(null);
    }
    
    /**
     * Binds transfer records. Its date text replaces the one bindHolder wrote: the open time when
     * nonzero, otherwise the date is hidden. Status OPEN reads "转让中" in the common colour with no
     * contract link; any other status reads "已转让" in black with the link shown.
     */
    private void bindCreditAssign(ItemHolder holder, ConstantReturnEntity entity, String investAmount, String profit) {
        if (entity.getTimeOpen() != 0) {
            holder.dateView.setVisibility(View.VISIBLE);
            String dateOpen = DateUtils.format(new Date(entity.getTimeOpen()), "yyyy-MM-dd");
            holder.dateView.setText(String.format(context.getString(R.string.time_open_date), dateOpen));
        } else {
            holder.dateView.setVisibility(View.INVISIBLE);
        }
        holder.investView.setText(String.format(context.getString(R.string.text_invest), investAmount));
        holder.transferView.setText(String.format(context.getString(R.string.text_credit_assign), profit));
        if (LoanStatus.OPEN.name().equals(entity.getStatus())) {
            holder.statusView.setText("转让中");
            holder.statusView.setTextColor(ActivityCompat.getColor(context, R.color.text_common));
            holder.contractView.setVisibility(View.GONE);
        } else {
            holder.statusView.setText("已转让");
            holder.statusView.setTextColor(ActivityCompat.getColor(context, R.color.text_black));
            holder.contractView.setVisibility(View.VISIBLE);
        }
        // A fixed label for every transfer row, with no product-key check.
        holder.labelView.setText("转让利率");
        holder.transferButton.setVisibility(View.GONE);
        holder.transferButton.setOnClickListener(null);
    }
;
    
    /**
     * Binds ongoing investments. Cycle products show the cycle label and a visible "赎回" button,
     * enabled with a redeem click only when isCanRedeem. Other products hide the button and show
     * start to due date, using getDueDate rather than getEndDate.
     */
    private void bindInvestDetail(final ItemHolder holder, final ConstantReturnEntity entity, final String investAmount, String profit, final String startTime, final String endTime) {
        if (entity.isCycleProduct()) {
            holder.cycleLabelView.setVisibility(View.VISIBLE);
            holder.transferButton.setText("赎回");
            // Each path sets both enabled state and listener, so a recycled holder never keeps a
            // redeem click from another record.
            if (entity.isCanRedeem()) {
                holder.transferButton.setEnabled(true);
                holder.transferButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RedeemPayActivity.start(context, entity.getTitle(),
                                investAmount, endTime, entity.getId(), entity.getCurrentPeriod());
                    }
                });
                holder.dateView.setText(String.format(context.getString(R.string.start_due_cycle_date), startTime, "每期派息"));
            }else{
                // The cycle date text (start plus "每期派息") is used when the record is redeemable,
                // for the frozen statuses, or for SETTLED/REDEEMING before the value date;
                // otherwise it is start to getEndDate. For example, a SETTLED record whose value
                // date is still ahead shows the cycle text.
                if(LoanStatus.FROZEN.name().equals(entity.getStatus()) || "FAKESETTLED".equals(entity.getStatus()) || "FINISH".equals(entity.getStatus())){
                    holder.dateView.setText(String.format(context.getString(R.string.start_due_cycle_date), startTime, "每期派息"));
                }else {
                    if (System.currentTimeMillis() < entity.getValueDate() && (LoanStatus.SETTLED.name().equals(entity.getStatus())||"REDEEMING".equals(entity.getStatus()))) {
                        holder.dateView.setText(String.format(context.getString(R.string.start_due_cycle_date), startTime, "每期派息"));
                    } else {
                        holder.dateView.setText(String.format(context.getString(R.string.start_due_date), startTime, DateUtils.format(new Date(entity.getEndDate()), "yyyy-MM-dd")));
                    }
                }
                holder.transferButton.setEnabled(false);
                holder.transferButton.setOnClickListener(null);
            }
            holder.transferButton.setVisibility(View.VISIBLE);
        } else {
            holder.cycleLabelView.setVisibility(View.INVISIBLE);
            holder.dateView.setText(String.format(context.getString(R.string.start_due_date), startTime, DateUtils.format(new Date(entity.getDueDate()), "yyyy-MM-dd")));
            holder.transferButton.setEnabled(false);
            holder.transferButton.setOnClickListener(null);
            holder.transferButton.setVisibility(View.GONE);
        }

        // Ongoing rows show expected profit, unlike cleared rows, which use text_profit.
        holder.transferView.setText(String.format(context.getString(R.string.text_expect_profit), profit));
        holder.investView.setText(String.format(context.getString(R.string.text_invest), investAmount));
        if ("ZXLC".equals(entity.getProductKey())) {
            holder.labelView.setText(context.getString(R.string.product_ultimate_rate_label));
        } else {
            holder.labelView.setText(context.getString(R.string.home_expected_annual_income));
        }
        holder.contractView.setVisibility(View.VISIBLE);
        // The status text is set for the statuses listed here; any other status clears the text
        // of the recycled row.
        if (LoanStatus.FROZEN.name().equals(entity.getStatus()) || "FAKESETTLED".equals(entity.getStatus()) || "FINISH".equals(entity.getStatus())) {
            holder.statusView.setText("资金冻结");
            // Frozen statuses also hide the contract link made visible just above.
            holder.contractView.setVisibility(View.GONE);
        } else if (LoanStatus.SETTLED.name().equals(entity.getStatus())||"REDEEMING".equals(entity.getStatus())) {
            // SETTLED or REDEEMING still reads as frozen until the device clock passes the value
            // date, both in epoch milliseconds.
            if (System.currentTimeMillis() < entity.getValueDate()) {
                holder.statusView.setText("资金冻结");
            } else {
                holder.statusView.setText("计息中");
            }
        } else if (LoanStatus.BREACH.name().equals(entity.getStatus()) || LoanStatus.OVERDUE.name().equals(entity.getStatus())) {
            holder.statusView.setText("待收款");
        } else {
            holder.statusView.setText("");
        }
    }
    
    /**
     * Binds offline investments: hides the contract link and transfer button, removes the row
     * click, and always uses the expected-annual-income label. The status mapping matches
     * bindInvestDetail except that REDEEMING is not listed, falling to empty text, and SETTLED
     * always reads "计息中".
     */
    private void bindOfflineInvest(final ItemHolder holder, final ConstantReturnEntity entity, String investAmount, String profit) {
        holder.contractView.setVisibility(View.GONE);
        holder.transferButton.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(null);
        holder.transferView.setText(String.format(context.getString(R.string.text_expect_profit), profit));
        holder.investView.setText(String.format(context.getString(R.string.text_invest), investAmount));
        holder.labelView.setText(context.getString(R.string.home_expected_annual_income));
        if (entity.isCanBeAssign()) {
            holder.transferButton.setEnabled(true);
            holder.transferButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //计算转让金额
                    int day=(int) ((System.currentTimeMillis()-entity.getValueDate())/(1000*3600*24));
                    // day is whole days since the value date, the elapsed milliseconds divided by
                    // 86,400,000 and truncated. The value grows linearly with day times rate:
                    // invest amount 10000, rate 1200 and day 30 give 10000 × (1 + 36000/3650000) ≈
                    // 10098.63.
                    double loanValue=entity.getInvestAmount()*(1+(day*entity.getRate()/3650000.0));
                    Logger.d("day",day+"");
                    Logger.d("loanValue",loanValue+"");
                    TransferPayActivity.start(context, entity.getId(), entity.getTitle(),loanValue);
                }
            });
        } else {
            holder.transferButton.setEnabled(false);
            holder.transferButton.setOnClickListener(null);
        }
        if (LoanStatus.FROZEN.name().equals(entity.getStatus()) || "FAKESETTLED".equals(entity.getStatus()) ||"FINISH".equals(entity.getStatus())) {
            holder.statusView.setText("资金冻结");
        } else if (LoanStatus.SETTLED.name().equals(entity.getStatus())) {
            holder.statusView.setText("计息中");
        } else if (LoanStatus.BREACH.name().equals(entity.getStatus()) || LoanStatus.OVERDUE.name().equals(entity.getStatus())) {
            holder.statusView.setText("待收款");
        } else {
            holder.statusView.setText("");
        }
    }
;
    
    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        return entities == null ? 0 : entities.size();
    }
    
    
    /**
     * Looks up each row view once, when the holder is created, so bindHolder reuses them on every
     * rebind; the adapter can read the private fields because the holder is nested in it.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        private LinearLayout layoutRate;
        private TextView titleView;
        private TextView rateView;
        private TextView investView;
        private TextView transferView;
        private TextView dateView;
        private TextView statusView;
        private TextView cycleLabelView;
        private TextView contractView;
        private TextView labelView;
        private Button transferButton;
        
        public ItemHolder(View itemView) {
            super(itemView);
            layoutRate = (LinearLayout) itemView.findViewById(R.id.layout_rate);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            rateView = (TextView) itemView.findViewById(R.id.tv_rate);
            investView = (TextView) itemView.findViewById(R.id.tv_invest);
            transferView = (TextView) itemView.findViewById(R.id.tv_transfer);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            statusView = (TextView) itemView.findViewById(R.id.tv_status);
            cycleLabelView = (TextView) itemView.findViewById(R.id.tv_loan_cycle_label);
            contractView = (TextView) itemView.findViewById(R.id.tv_contract);
            labelView = (TextView) itemView.findViewById(R.id.text_label);
            transferButton = (Button) itemView.findViewById(R.id.btn_transfer);
        }
    }
}
