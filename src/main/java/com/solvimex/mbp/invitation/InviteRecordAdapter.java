/*
 * Shows invited users as rows of masked name, masked mobile and registration date, with position 0
 * styled as a header. RecyclerView calls onCreateViewHolder and onBindViewHolder, which delegate
 * to inflateViewHolder and bindRecord. The holder caches the row's three text views and its
 * divider. bindRecord first gives every row the data style and then overwrites position 0, so a
 * holder that showed the header is reset when it is reused for a data row.
 */
package com.solvimex.mbp.invitation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrolin.entity.InviteUserEntity;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.util.date.DateUtils;
import com.solvimex.mbp.common.util2.StringUtils;

import java.util.Date;
import java.util.List;

public class InviteRecordAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference; the activity inserts a placeholder at index 0 before passing it in, so
     * data rows start at position 1.
     */
    private List<InviteUserEntity.InviteBean> inviteList;

    public InviteRecordAdapter(Context context, List<InviteUserEntity.InviteBean> list){
        this.context = context;
        inviteList = list;
    }


    public InviteRecordViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_record_info, parent, false);
        return new InviteRecordViewHolder(itemView);
    }


    public void bindRecord(InviteRecordViewHolder holder, int position){
        InviteUserEntity.User record = inviteList.get(position).getUser();
        String nameStr = record.getName();
        // Shown when StringUtils.isEmpty reports the name empty.
        String showName = "未认证";
        if(!StringUtils.isEmpty(nameStr)) {
            // keep the first character, mask the rest
            StringBuffer mask = new StringBuffer();
            mask.append(nameStr.substring(0,1));
            // Appends one star for each character after the first, so the masked name keeps its
            // length: a three-character name becomes its first character and two stars.
            for(int i = 0; i < nameStr.length()-1; i++){
                mask.append("*");
            }
            showName = mask.toString();

        }

        holder.nameView.setText(showName);
        holder.mobileView.setText(maskMobile(record.getMobile()));
        // registerDate is treated as epoch milliseconds and shown as year-month-day.
        holder.dateView.setText(DateUtils.formatDate(new Date(record.getRegisterDate()),"yyyy-MM-dd"));

        // Colour, size and divider are reset on every bind, because holders are recycled and one
        // may have shown the header before.
        holder.nameView.setTextColor(context.getResources().getColor(R.color.text_gray));
        holder.mobileView.setTextColor(context.getResources().getColor(R.color.text_gray));
        holder.dateView.setTextColor(context.getResources().getColor(R.color.text_gray));
        holder.nameView.setTextSize(11);
        holder.mobileView.setTextSize(11);
        holder.dateView.setTextSize(11);

        holder.dividerView.setVisibility(View.GONE);

        // the first row is the header
        if (position == 0) {
            // These header texts replace whatever the placeholder row's name, mobile and date
            // produced above.
            holder.nameView.setText("好友姓名");
            holder.mobileView.setText("手机号");
            holder.dateView.setText("注册时间");

            holder.nameView.setTextColor(context.getResources().getColor(R.color.text_black));
            holder.mobileView.setTextColor(context.getResources().getColor(R.color.text_black));
            holder.dateView.setTextColor(context.getResources().getColor(R.color.text_black));
            holder.nameView.setTextSize(11);
            holder.mobileView.setTextSize(11);
            holder.dateView.setTextSize(11);

            holder.dividerView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return inviteList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRecord((InviteRecordViewHolder)holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding does not search the
     * layout each time.
     */
    static class InviteRecordViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView mobileView;
        private TextView dateView;
        private View dividerView;

        public InviteRecordViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_first);
            mobileView = (TextView) itemView.findViewById(R.id.tv_sec);
            dateView = (TextView) itemView.findViewById(R.id.tv_third);
            dividerView = itemView.findViewById(R.id.view_line);
        }
    }


    // masks the digits between the first three and the last four
    private String maskMobile(String mobile) {
        // Each replaced digit needs three digits before it and four after it, so an 11-digit
        // number keeps its first three and last four: 12345678901 becomes 123****8901. A run of
        // fewer than eight digits is left unchanged.
        return mobile.replaceAll("(?<=\\d{3})\\d(?=\\d{4})", "*");
    }
}
