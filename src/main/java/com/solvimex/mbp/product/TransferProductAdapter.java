/*
 * Renders transferable debt items as cards and opens ProductDetailActivity in debt mode for the
 * tapped one. onCreateViewHolder inflates the transfer layout into a TransferViewHolder, and
 * bindTransferItem fills it from the LoanDebt at that position. An open status gets one set of
 * text, color and backgrounds, and every other status gets the transferred set. The adapter keeps
 * the caller's list reference, so its count and rows follow that list.
 */
package com.solvimex.mbp.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrolin.model.LoanDebt;
import com.velrolin.model.enums.LoanStatus;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.util.AmountFormatter;
import com.solvimex.mbp.common.util.date.DateUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class TransferProductAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Raw list whose elements are cast to LoanDebt one at a time when bound.
     */
    private List loans;

    public TransferProductAdapter(Context context, List loanDebts) {
        this.context = context;
        this.loans = loanDebts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public TransferViewHolder createItemViewHolder(ViewGroup parent, int pos) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.listview_product_transfer, parent, false);
        return new TransferViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TransferViewHolder itemViewHolder = (TransferViewHolder) holder;
        bindTransferItem(itemViewHolder, position);
    }

    public void bindTransferItem(TransferViewHolder holder, int position) {
        //此处设置数据及点击事件
        final LoanDebt loanDebts = (LoanDebt) loans.get(position);
        // Passes both the debt id and its loan id with isDebt=true, whereas the plain product list
        // passes only loanId.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //此处设置详情内容
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("id", loanDebts.getId());
                intent.putExtra("loanId", loanDebts.getLoanId());
                intent.putExtra("isDebt", true);
                context.startActivity(intent);
            }
        });
        String title = loanDebts.getTitle();
        String status;
        String content; //标题提示

        //标题下面左边提示文字背景
        Drawable titleTipBg;

        int titleColor;
        int titleStatusBg;
        // OPENED and OPEN are both treated as open; any other status, null included, takes the
        // transferred branch.
        if ((LoanStatus.OPENED.name().equals(loanDebts.getStatus())
                || LoanStatus.OPEN.name().equals(loanDebts.getStatus()))) {
            status = this.context.getString(R.string.product_open);
            // This is a resource id, applied with setBackgroundResource, whereas the tip
            // background is loaded as a Drawable.
            titleStatusBg = R.drawable.product_transfer_logo;
            content = this.context.getString(R.string.product_assigment_tip_enable);
            titleTipBg = ActivityCompat.getDrawable(this.context, R.drawable.bg_enable_common);
            titleColor = ActivityCompat.getColor(this.context, R.color.text_common);
        } else {
            //已转出
            titleStatusBg = R.drawable.product_transferred;
            // When the debt has been transferred, the status badge and the tip show the same text.
            status = this.context.getString(R.string.product_assigment_cleared);
            content = this.context.getString(R.string.product_assigment_cleared);
            //已转出为灰色
            titleTipBg = ActivityCompat.getDrawable(this.context, R.drawable.bg_disable_gray);
            titleColor = ActivityCompat.getColor(this.context, R.color.text_tip);
        }
        // Both branches supply text, color and backgrounds, so a recycled holder never keeps the
        // previous item's look.
        holder.statusView.setText(status);
        holder.statusView.setTextColor(titleColor);
        holder.statusView.setBackgroundResource(titleStatusBg);

        holder.titleView.setText(title);
        holder.titleTipView.setText(content);
        holder.titleTipView.setBackgroundDrawable(titleTipBg);
        //年化利率
        BigDecimal rate = new BigDecimal(Double.toString(loanDebts.getActualRate())).multiply(new BigDecimal("100"));
        holder.annualizedReturnsView.setText(AmountFormatter.formatRate(rate.toString()));
        //转让金额
        holder.loanMoneyView.setText(AmountFormatter.formatAmount(loanDebts.getCreditDealAmount()));
        //到期日
        holder.loanTimeView.setText(DateUtils.format(new Date(loanDebts.getDueDate()), "yyyy-MM-dd"));
    }

    @Override
    public int getItemCount() {
        return loans.size();
    }

    /**
     * Caches the six TextViews of a transfer card, looked up once per inflated layout.
     */
    static class TransferViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;//标题
        private TextView titleTipView;//标题下面左边的文字提示
        private TextView annualizedReturnsView;//年化利率
        private TextView loanTimeView;//到期日
        private TextView loanMoneyView;//转让金额
        private TextView statusView;//是否已转出

        public TransferViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_product_title);
            titleTipView = (TextView) itemView.findViewById(R.id.tv_product_title_tip);
            annualizedReturnsView = (TextView) itemView.findViewById(R.id.tv_product_annualized_returns);
            loanTimeView = (TextView) itemView.findViewById(R.id.tv_product_loan_time);
            loanMoneyView = (TextView) itemView.findViewById(R.id.tv_product_loan_money);
            statusView = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }
}
