/*
 * RecyclerView adapter that turns a list of bank codes into rows, looking up each icon and name
 * through BankInfoUtil, and reports taps to an optional listener. The adapter itself is the one
 * click listener for every row. Each bound row carries its bank code as its view tag, and onClick
 * reads that tag back.
 */
package com.solvimex.mbp.bank_card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrolin.entity.BankCardEntity;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.util.BankInfoUtil;

import java.util.List;

/**
 * The bank picker of the bind screen: one row per bank with its logo and name.
 */
public class BankCardAdapter extends RecyclerView.Adapter<BankCardAdapter.BankViewHolder> implements View.OnClickListener {

    private Context context;
    private List<BankCardEntity> banks;
    /**
     * Optional; clicks are ignored while it is null.
     */
    private OnBankSelectedListener listener;

    public BankCardAdapter(Context context, List<BankCardEntity> banks) {
        this.context = context;
        this.banks = banks;
    }

    public interface OnBankSelectedListener {
        void onBankSelected(View view, String bankCode);
    }

    public void setOnBankSelectedListener(OnBankSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The tag is the bank code stored by onBindViewHolder, so the listener gets the code
            // of the row as last bound.
            listener.onBankSelected(view, (String) view.getTag());
        }
    }

    @Override
    public BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_bank_card, parent, false);
        // Attached once per created row rather than per bind, because the code travels in the tag
        // instead of a captured position.
        view.setOnClickListener(this);
        return new BankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BankViewHolder holder, int position) {
        String bankCode = banks.get(position).getBankCode();
        // Must be reset on every bind, because a recycled row moves to another bank.
        holder.itemView.setTag(bankCode);
        holder.logo.setImageResource(BankInfoUtil.getBankIcon(bankCode));
        holder.name.setText(BankInfoUtil.getBankName(bankCode));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows. The list is held, not copied, so the caller's later changes
        // appear once the adapter is notified.
        return banks == null ? 0 : banks.size();
    }

    static class BankViewHolder extends RecyclerView.ViewHolder {
        private ImageView logo;
        private TextView name;

        BankViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so later binds do not search the view tree.
            logo = (ImageView) itemView.findViewById(R.id.iv_logo);
            name = (TextView) itemView.findViewById(R.id.tv_bank_name);
        }
    }
}
