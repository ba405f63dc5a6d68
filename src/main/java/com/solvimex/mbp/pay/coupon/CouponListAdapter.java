/*
 * Renders coupons as tickable rows in a RecyclerView. Each bind fills a row from the coupon's
 * placement package and greys out and disables rows whose investment range does not admit the
 * amount given at construction. It also installs a click handler that flips check flags, reports
 * the result through CouponSelectListener and redraws the whole list. Tapping a row unticks the
 * row recorded in selectedPosition. The coupon list is held by reference, so its owner can change
 * the contents and then only call notifyDataSetChanged.
 */
package com.solvimex.mbp.pay.coupon;

import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrolin.event.response.ChooseCouponListResponse;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.util.BankInfoUtil;
import com.solvimex.mbp.common.util.date.DateUtil;

import java.util.Date;
import java.util.List;

public class CouponListAdapter extends RecyclerView.Adapter {
    private CouponSelectListener callback;
    private List<ChooseCouponListResponse.Coupon> coupons;
    private Context context;
    /**
     * Amount each coupon's investment range is tested against; it is fixed for the adapter's
     * lifetime, so a new amount needs a new adapter.
     */
    private int investAmount;
    /**
     * Index of the row last ticked, or -1 before any row has been ticked. Clicks set it, and so
     * does binding a row whose coupon arrives already checked.
     */
    private int selectedPosition = -1;

    public CouponListAdapter(int amount,Context context, List<ChooseCouponListResponse.Coupon> coupons, CouponSelectListener callback) {
        this.investAmount=amount;
        this.context = context;
        this.coupons = coupons;
        this.callback = callback;
    }


    public CouponViewHolder inflateViewHolder(final ViewGroup parent, int viewType) {
        return new CouponViewHolder(LayoutInflater.from(context).inflate(R.layout.recycleview_choose_coupon_child, parent, false));
    }

    /**
     * Runs again for every row after each notifyDataSetChanged, so the listener, check box and
     * eligibility colours are refreshed from the coupon flags each time.
     */
    public void bindCoupon(CouponViewHolder holder, final int position) {
        final ChooseCouponListResponse.Coupon coupon = coupons.get(position);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChooseCouponListResponse.Coupon childCoupon = coupons.get(position);
                // Three cases. Tapping the selected row toggles it and reports null when it turns
                // off. Tapping another row unticks the old one and ticks this one. With nothing
                // selected yet, this row is ticked. Example: with selectedPosition 2, a tap on row
                // 4 clears coupon 2, ticks coupon 4, reports it and sets selectedPosition to 4.
                if (selectedPosition != -1) {
                    if (position == selectedPosition) {
                        childCoupon.setCheck(childCoupon.isCheck() ? false : true);
                        // Unticking leaves selectedPosition at this row, so the next tap on it
                        // comes through this branch again and re-ticks it.
                        if (childCoupon.isCheck() == false) {
                            callback.onCouponSelected(null);
                        } else {
                            callback.onCouponSelected(childCoupon);
                        }
                    } else {
                        coupons.get(selectedPosition).setCheck(false);
                        childCoupon.setCheck(true);
                        callback.onCouponSelected(childCoupon);
                        selectedPosition = position;

                    }
                } else {
                    childCoupon.setCheck(true);
                    callback.onCouponSelected(childCoupon);
                    selectedPosition = position;
                }

                // A full refresh is used because two rows may have changed: the old selection and
                // the new one.
                notifyDataSetChanged();
            }
        });

        // Records a coupon that was checked before the adapter saw it, so that once its row is
        // bound, a tap elsewhere clears it.
        if (coupon.isCheck()) {
            selectedPosition = position;
        }
        holder.checkBox.setChecked(coupon.isCheck());

        String couponName = BankInfoUtil.getCouponTypeName(coupon.getPlacement().getCouponPackage().getType()) + "  " +
                coupon.getPlacement().getCouponPackage().getFriendlyParValue();
        holder.nameView.setText(couponName);

        ChooseCouponListResponse.Coupon.PlacementBean.CouponPackage couponPkg = coupon.getPlacement().getCouponPackage();
        int invest = couponPkg.getMinimumInvest();
        int investMax = couponPkg.getMaximumInvest();
        // Starts with the fixed never-expires text. It is replaced only when the package gives a
        // positive expiry, which the Date constructor reads as milliseconds since the epoch.
        String expire = String.format(context.getString(R.string.font_coupon_time_expire), "永不过期");

        if (coupon.getPlacement().getCouponPackage().getTimeExpire() > 0) {
            String date = DateUtil.formatDate(new Date(coupon.getPlacement().getCouponPackage().getTimeExpire()), "yyyy-MM-dd");
            expire = String.format(context.getString(R.string.font_coupon_time_expire), date);
        }
        holder.validityView.setText(expire);


        String amount = String.format(context.getString(R.string.font_coupon_limit), invest) + String.format(context.getString(R.string.font_coupon_max), investMax);
        holder.amountView.setText(amount);

        // A maximum of zero or below means no upper limit. Example: amount 5000 with minimum 1000
        // passes when the maximum is 0 or 8000, but fails when it is 3000.
        if ((investAmount >= invest) && ((investAmount <= investMax) || (investMax <= 0))) {
            holder.nameView.setTextColor(ActivityCompat.getColor(context, R.color.bg_header));
            holder.amountView.setTextColor(ActivityCompat.getColor(context, R.color.text_gray));
            // The row's click handler does not run while its layout is disabled, so an ineligible
            // coupon cannot be ticked by tapping the row.
            holder.layout.setEnabled(true);
        } else {
            //不满足优惠卷投资条件
            holder.nameView.setTextColor(ActivityCompat.getColor(context, R.color.btn_blue_disable));
            holder.amountView.setTextColor(ActivityCompat.getColor(context, R.color.btn_blue_disable));
            holder.layout.setEnabled(false);
        }
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCoupon((CouponViewHolder) holder, position);
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does not search the view tree
     * again.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView validityView;
        private TextView amountView;
        private CheckBox checkBox;

        private RelativeLayout layout;

        public CouponViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.layout_coupon_relative);

            nameView = (TextView) itemView.findViewById(R.id.tv_coupon_name);
            amountView = (TextView) itemView.findViewById(R.id.tv_invest);
            validityView = (TextView) itemView.findViewById(R.id.tv_coupon_validity);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox_choose_coupon);
        }
    }

}
