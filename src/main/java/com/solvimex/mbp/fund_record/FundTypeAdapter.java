/*
 * Lists the filter option labels for the popup, marking the entry at selectedPosition with a check
 * icon and a highlight colour. Row taps are reported to one OnTypeClickListener with the row's
 * index. Labels and selection can be swapped after construction, so one adapter serves both
 * filters, and callers refresh it with notifyDataSetChanged.
 */
package com.solvimex.mbp.fund_record;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvimex.mbp.R;

/**
 * Adapter for showing filter options
 */
public class FundTypeAdapter extends RecyclerView.Adapter<FundTypeAdapter.TypeViewHolder> implements View.OnClickListener {
    private Context context;
    private OnTypeClickListener listener = null;
    /**
     * Index into labels that gets the check mark; a value outside the range checks nothing.
     */
    private int selectedPosition;

    private String labels[];

    public FundTypeAdapter(Context context, String labels[], int position) {
        this.context = context;
        this.labels = labels;
        this.selectedPosition = position;
    }

    @Override
    public void onClick(View view) {
        // The row's index comes from the tag set in onBindViewHolder; taps are ignored while no
        // listener is set.
        if (listener != null) {
            listener.onItemClick(view, (int) view.getTag());
        }
    }

    public void setOnItemClickListener(OnTypeClickListener listener) {
        this.listener = listener;
    }

    /**
     * 点击事件接口
     */
    public interface OnTypeClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_fund_type, parent, false);
        TypeViewHolder holder = new TypeViewHolder(view);
        // The adapter itself is every row's click listener, so rows are told apart by their tag.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(TypeViewHolder holder, int position) {
        // Rows are recycled, so the tag is rewritten on every bind to the position now shown.
        holder.itemView.setTag(position);

        holder.nameText.setText(labels[position]);
        if (position == selectedPosition) {
            holder.checkIcon.setImageResource(R.drawable.record_checked);
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.text_tip));
        } else {
            // Clearing the icon and resetting the colour is needed because a recycled row may
            // still show an earlier check.
            holder.checkIcon.setImageDrawable(null);
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.text_black));
        }
    }

    static class TypeViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView checkIcon;

        public TypeViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_item);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_checked);
        }
    }

    /**
     * Neither this nor setLabels redraws anything; callers follow them with notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    @Override
    public int getItemCount() {
        return labels == null ? 0 : labels.length;
    }
}
