/*
 * Binds a list of recharge log entries to RecyclerView rows, one row per entry, each showing the
 * type name, a signed amount, the time, and the operation plus status text. The list is held by
 * reference, so the fragment that owns it changes its contents and then calls
 * notifyDataSetChanged.
 */
package com.solvimex.mbp.fund_record;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrolin.entity.RechargeLog;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.util.AmountFormatter;
import com.solvimex.mbp.common.util.BankInfoUtil;
import com.solvimex.mbp.common.util.date.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * Adapter for showing fund record list
 */

public class FundRecordAdapter extends RecyclerView.Adapter<FundRecordAdapter.RecordViewHolder> {
    private Context context;
    /**
     * This is the same list object the caller passed in; it is not copied.
     */
    private List<RechargeLog> records;

    public FundRecordAdapter(Context context, List<RechargeLog> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(
                LayoutInflater.from(context).inflate(R.layout.listview_fund_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        RechargeLog record = records.get(position);
        holder.statusText.setText(BankInfoUtil.getTypeName(record.getType()));
        String operation = record.getOperation();
        // The sign and colour depend on the operation code. "IN" gives a "+" prefix in
        // text_common, "OUT" gives a "-" prefix in text_tip, and any other code gets no sign in
        // text_black. getOperation() must not be null here, since equals is called on it.
        if (operation.equals("IN")) {
            holder.moneyText.setText("+" + AmountFormatter.format(record.getAmount()) + "元");
            holder.moneyText.setTextColor(ContextCompat.getColor(context, R.color.text_common));
        } else if (operation.equals("OUT")) {
            holder.moneyText.setText("-" + AmountFormatter.format(record.getAmount()) + "元");
            holder.moneyText.setTextColor(ContextCompat.getColor(context, R.color.text_tip));
        } else {
            holder.moneyText.setText(AmountFormatter.format(record.getAmount()) + "元");
            holder.moneyText.setTextColor(ContextCompat.getColor(context, R.color.text_black));
        }
        // getTimeRecorded() is treated as epoch milliseconds and shown as year-month-day followed
        // by 24-hour time to the second.
        holder.timeText.setText(DateUtils.format(new Date(record.getTimeRecorded()), "yyyy-MM-dd HH:mm:ss"));
        // The operation name and the status name are joined with no separator between them.
        holder.resultText.setText(BankInfoUtil.getOperationName(record.getOperation()) + BankInfoUtil.getStatusName(record.getStatus())
        );
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return records == null ? 0 : records.size();
    }

    /**
     * Looks up the four text views once per inflated row, so binding does not search the view tree
     * again.
     */
    static class RecordViewHolder extends RecyclerView.ViewHolder {
        private TextView statusText, timeText, resultText, moneyText;

        public RecordViewHolder(View itemView) {
            super(itemView);
            statusText = (TextView) itemView.findViewById(R.id.tv_fund_status);
            timeText = (TextView) itemView.findViewById(R.id.tv_fund_time);
            resultText = (TextView) itemView.findViewById(R.id.tv_result);
            moneyText = (TextView) itemView.findViewById(R.id.tv_fund_money);
        }
    }
}
