/*
 * Renders a list of coupons in a RecyclerView, turning each coupon's package type, face value,
 * expiry and status into text, icons and backgrounds on a recycled row. The owner passes in the
 * list and this adapter keeps that same object, so items the owner adds or removes show up once it
 * calls notifyDataSetChanged. Exchange taps on cash coupons are forwarded, with the coupon's id
 * and row index, to a CouponActionListener that the owner must set through setActionListener
 * before such a row can be tapped.
 */
package com.solvimex.mbp.coupon;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrolin.entity.Coupon;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.util.BankInfoUtil;
import com.solvimex.mbp.common.util.date.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * @描述：优惠券列表
 */

public class CouponAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference, not copied; a null list yields a count of zero, so no row is ever bound.
     */
    private List<Coupon> coupons;

    /**
     * Receives exchange requests; stays null until setActionListener is called.
     */
    private CouponActionListener actionListener;

    public CouponAdapter(Context context, List<Coupon> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return newViewHolder(viewGroup,position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,int position) {
        bindCoupon((CouponViewHolder)holder,position);
    }

    @Override
    public int getItemCount() {
        return this.coupons == null ? 0 : this.coupons.size();
    }

    public CouponViewHolder newViewHolder(ViewGroup viewGroup, int position) {
        return new CouponViewHolder(LayoutInflater.from(context).inflate(R.layout.list_coupon,viewGroup,false));
    }

    /**
     * Fills one row from coupons.get(position); the click handlers capture position, so it names
     * the row's index as of this bind.
     */
    public void bindCoupon(CouponViewHolder holder,final int position) {
        final Coupon coupon = coupons.get(position);
        String description = coupon.getCouponPackage().getDescription();
        // An empty description is replaced by placeholder text.
        if ("".equals(description)) description = "暂无描述";
        holder.descriptionText.setText(description);
        final float parValue = coupon.getCouponPackage().getParValue();
        String value;
        // INTEREST coupons show a percentage: parValue is divided by 100, so 550 gives "5.5" and
        // 500 gives "5.0", trimmed to "5", with a % sign and no currency symbol.
        if (coupon.getCouponPackage().getType().equals("INTEREST")) {
            holder.currencySymbol.setText("");
            holder.percentText.setText("%");
            value = Float.toString(parValue / 100);
            if (value.endsWith(".00")||value.endsWith(".0")) {
                value = value.substring(0, value.indexOf("."));
            }

        } else {
            holder.currencySymbol.setText("¥");
            holder.percentText.setText("");
            // Other types show yuan; amounts of 10000 and up are scaled to units of 万, e.g. 20000
            // gives "2.0", trimmed to "2", then "2万", and 15000 gives "1.5万".
            if (parValue >= 10000) {
                value = Float.toString(parValue / 10000);
                if (value.endsWith(".00")||value.endsWith(".0")) {
                    value = value.substring(0, value.indexOf("."));
                }
                value = String.format("%s万", value);
            } else {
                // Below 10000 the raw value is shown, e.g. 500 gives "500.0", trimmed to "500".
                value = Float.toString(parValue);
                if (value.endsWith(".00")||value.endsWith(".0")) {
                    value = value.substring(0, value.indexOf("."));
                }
            }
        }
        holder.amountText.setText(value);

        // timeExpire is read as epoch milliseconds; zero or a negative value shows the
        // never-expires text instead of a date.
        if (coupon.getTimeExpire() > 0) {
            holder.expireText.setText("过期时间：" + DateUtils.format(new Date(coupon.getTimeExpire()), "yyyy-MM-dd"));
        } else {
            holder.expireText.setText("过期时间：" + "永不过期");
        }

        holder.typeText.setText(BankInfoUtil.getCouponTypeName(coupon.getCouponPackage().getType()));

        // Each listed status sets the background, status image and button itself, since a recycled
        // row may still carry another coupon's state.
        switch (coupon.getStatus()) {
            case "PLACED":
                // Unused coupons get the highlighted background and no status stamp; the button
                // starts hidden, with a handler that switches to the product tab and broadcasts
                // "choose_tab_financial".
                holder.statusImage.setVisibility(View.INVISIBLE);
                holder.redeemButton.setVisibility(View.INVISIBLE);
                holder.redeemButton.setText("使用");
                holder.redeemButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyApplication.getInstance().getTabSwitcher().switchTab(R.id.rb_tab_product);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("choose_tab_financial"));
                    }
                });
                String couponType = coupon.getCouponPackage().getType();
                holder.background.setBackgroundResource(R.drawable.coupon_tip);
                // Only CASH coupons show the button, relabelled and rebound so a tap passes the
                // coupon id and this row's index to the listener.
                if ("CASH".equals(couponType)) {
                    holder.redeemButton.setVisibility(View.VISIBLE);
                    holder.redeemButton.setText("兑换");
                    holder.redeemButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            actionListener.onExchange(coupon.getId(),position);
                        }
                    });
                }
                break;
            // Redeemed and used coupons share one greyed look with the used stamp and no button.
            case "REDEEMED":
            case "USED":
                holder.background.setBackgroundResource(R.drawable.coupon_gray);
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.redeemButton.setVisibility(View.GONE);
                holder.statusImage.setImageResource(R.drawable.coupon_used);
                break;
            // Expired coupons use the same grey look with the expired stamp instead.
            case "EXPIRED":
                holder.background.setBackgroundResource(R.drawable.coupon_gray);
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.redeemButton.setVisibility(View.GONE);
                holder.statusImage.setImageResource(R.drawable.coupon_expire);
                break;
        }
    }

    public void setActionListener(CouponActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Implemented by the list's owner; position lets it remove the exchanged row afterwards.
     */
    interface CouponActionListener {
        void onExchange(String couponId,int position);
    }

    /**
     * Looks up each child view of list_coupon once, so binding a recycled row needs no
     * findViewById calls.
     */
    public static class CouponViewHolder extends RecyclerView.ViewHolder {
        private TextView currencySymbol;
        private TextView amountText;
        private TextView percentText;
        private TextView typeText;
        private TextView descriptionText;
        private TextView expireText;
        private TextView redeemButton;
        private ImageView statusImage;
        private RelativeLayout background;

        public CouponViewHolder(View view) {
            super(view);
            currencySymbol = (TextView) view.findViewById(R.id.tv_renmimbi);
            amountText = (TextView) view.findViewById(R.id.tv_money);
            percentText = (TextView) view.findViewById(R.id.tv_percent);
            typeText = (TextView) view.findViewById(R.id.tv_coupon_type);
            descriptionText = (TextView) view.findViewById(R.id.tv_coupon_description);
            expireText = (TextView) view.findViewById(R.id.tv_coupon_time);
            redeemButton = (TextView) view.findViewById(R.id.tv_redeem);
            statusImage = (ImageView) view.findViewById(R.id.image);
            background = (RelativeLayout) view.findViewById(R.id.layout_bg);
        }
    }
}
