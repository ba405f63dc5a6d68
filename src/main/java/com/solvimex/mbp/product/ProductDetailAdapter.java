/*
 * Feeds an ExpandableListView from a list of group items and a parallel list of child lists, all
 * of them ProductDetailData. Each group row shows a title with an up or down arrow and a divider.
 * Each child row uses one of two layouts, chosen by the child's type: an HTML text block or a
 * three-column record row. For logged-out users, record rows show a hint instead, and two words in
 * that hint open the login and register screens. Row views are recycled through a ViewHolder kept
 * in the view's tag, so every bind resets any state a recycled view may still carry.
 */
package com.solvimex.mbp.product;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrolin.model.ProductDetailData;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.util2.StringUtils;
import com.solvimex.mbp.login.LoginActivity;
import com.solvimex.mbp.register.RegisterActivity;

import java.util.List;

public class ProductDetailAdapter extends BaseExpandableListAdapter {

    private Context context;
    private final LayoutInflater inflater;
    private List<ProductDetailData> groups;
    /**
     * Indexed by group position: children.get(g) holds the rows under groups.get(g), so both lists
     * must have the same length.
     */
    private List<List<ProductDetailData>> children;


    /**
     * The lists are kept by reference; later changes to them show only after notifyDataSetChanged
     * is called on this adapter.
     */
    public ProductDetailAdapter(Context context, List<ProductDetailData> groupsData, List<List<ProductDetailData>> childrendata) {
        this.context = context;
        this.groups = groupsData;
        this.children = childrendata;
        inflater = LayoutInflater.from(this.context);
    }


    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return children.get(i).size();
    }

    @Override
    public Object getGroup(int i) {
        return groups.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return children.get(i).get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions: the group id is the group index and the child id is the index
        // inside its group, so child ids repeat across groups and hasStableIds reports false.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getChildTypeCount() {
        // There are two recycling pools, one per child layout, so every child's getType must be 0
        // or 1. That way a view inflated for one type is never handed back for the other.
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        ProductDetailData group = children.get(groupPosition).get(childPosition);
        // This is the same value getChildView switches on to choose and fill the layout.
        return group.getType();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ProductDetailData data = groups.get(groupPosition);
        // A new group view gets its holder stored in the tag, and its value column is hidden for
        // good because group rows show only a title.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_text_key_value, parent, false);

            holder.viewLine = convertView.findViewById(R.id.view_line);
            holder.tvFirst = (TextView) convertView.findViewById(R.id.tv_key);
            holder.tvSecond = (TextView) convertView.findViewById(R.id.tv_value);
            holder.ivArrow = (ImageView) convertView.findViewById(R.id.image_view_right);
            holder.tvSecond.setVisibility(View.GONE);
            holder.tvFirst.setTextColor(ActivityCompat.getColor(context, R.color.text_common));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvFirst.setText(data.getTitle());
        // Expanded groups get the up arrow and a hidden divider; collapsed ones get the down arrow
        // and a visible divider. Both branches set both, so a recycled row never keeps the other
        // state.
        if (isExpanded) {
            holder.ivArrow.setBackgroundResource(R.drawable.product_detail_listview_arrow_up);
            holder.viewLine.setVisibility(View.INVISIBLE);
        } else {
            holder.ivArrow.setBackgroundResource(R.drawable.product_detail_listview_arrow_down);
            holder.viewLine.setVisibility(View.VISIBLE);
        }
        // The last group never shows its divider, whatever its state, and this overrides the
        // branch above; with 3 groups, that is position 2.
        if (groupPosition == groups.size() - 1) {
            holder.viewLine.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ProductDetailData data = children.get(groupPosition).get(childPosition);
        // The type decides both which layout a new view inflates and how it is filled below.
        // getChildType keeps recycled views matched to the same type.
        int type = data.getType();

        if (convertView == null) {
            switch (type) {
                case 0:
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.layout_text_key_value, parent, false);
                    holder.tvFirst = (TextView) convertView.findViewById(R.id.tv_key);
                    // The key-value layout is reused for plain text: the value column and arrow
                    // are hidden, and only tvFirst is kept in the holder.
                    convertView.findViewById(R.id.tv_value).setVisibility(View.GONE);
                    convertView.findViewById(R.id.image_view_right).setVisibility(View.GONE);

                    convertView.setTag(holder);
                    break;
                case 1:
                    holder = new ViewHolder();
                    // Record rows hold three text columns and a divider.
                    convertView = inflater.inflate(R.layout.layout_record_info, parent, false);
                    holder.tvFirst = (TextView) convertView.findViewById(R.id.tv_first);
                    holder.tvSecond = (TextView) convertView.findViewById(R.id.tv_sec);
                    holder.tvThird = (TextView) convertView.findViewById(R.id.tv_third);
                    holder.viewLine = convertView.findViewById(R.id.view_line);
                    convertView.setTag(holder);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        switch (type) {
            case 0:
                // Null or empty content becomes an empty string before HTML parsing; the size is
                // set again on every bind.
                String introduce = StringUtils.isEmpty(data.getContent()) ? "" : data.getContent();
                holder.tvFirst.setText(Html.fromHtml(introduce));
                holder.tvFirst.setTextSize(10);
                break;
            case 1:
                // Only the first record row gets black text and a visible divider; later rows are
                // gray with no divider. Both branches set all three colors, so a recycled row
                // never keeps the wrong style.
                if (childPosition == 0) {
                    holder.viewLine.setVisibility(View.VISIBLE);
                    holder.tvFirst.setTextColor(context.getResources().getColor(R.color.text_black));
                    holder.tvSecond.setTextColor(context.getResources().getColor(R.color.text_black));
                    holder.tvThird.setTextColor(context.getResources().getColor(R.color.text_black));

                } else {
                    holder.viewLine.setVisibility(View.GONE);
                    holder.tvFirst.setTextColor(context.getResources().getColor(R.color.text_gray));
                    holder.tvSecond.setTextColor(context.getResources().getColor(R.color.text_gray));
                    holder.tvThird.setTextColor(context.getResources().getColor(R.color.text_gray));
                }
                // Logged-out rows show the clickable login/register hint in the first column and
                // hide the other two. The logged-in branch makes those two visible again, because
                // a recycled view may come from a logged-out row.
                if (!data.isLogin()) {
                    setLoginRegisterHint(holder.tvFirst);
                    holder.tvSecond.setVisibility(View.GONE);
                    holder.tvThird.setVisibility(View.GONE);
                } else {
                    holder.tvFirst.setTextSize(10);
                    holder.tvSecond.setTextSize(10);
                    holder.tvThird.setTextSize(10);
                    holder.tvSecond.setVisibility(View.VISIBLE);
                    holder.tvThird.setVisibility(View.VISIBLE);
                    holder.tvFirst.setText(data.getTitle());
                    holder.tvSecond.setText(data.getContent());
                    holder.tvThird.setText(data.getTime());
                }
                break;
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children can't be selected as list items, but the hint's spans still take taps through
        // the TextView's movement method.
        return false;
    }

    /**
     * One holder per row view; fields a layout lacks stay null. For example, type 0 children set
     * only tvFirst, and group rows never set tvThird.
     */
    private class ViewHolder {
        TextView tvFirst;
        TextView tvSecond;
        TextView tvThird;
        ImageView ivArrow;
        View viewLine;
    }

    private void setLoginRegisterHint(TextView tvHint) {
        final String hintText = "请登录或注册后查看";
        // Span bounds come from the lengths of the hint's literal parts: the login span covers 1
        // to 3 and the register span 4 to 6, ends exclusive.
        final int loginStartIndex = "请".length();
        final int loginEndIndex = "请".length() + "登录".length();
        final int registerStartIndex = loginEndIndex + "或".length();
        final int registerEndIndex = registerStartIndex + "注册".length();

        SpannableStringBuilder builder = new SpannableStringBuilder(hintText);
        ClickableSpan mLoginSpan = (new ClickableSpan() {

            // Overriding updateDrawState without calling super only sets the color, so the linked
            // words are not underlined.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(context, R.color.text_common));  //设置文字颜色
            }

            @Override
            public void onClick(View widget) {

                context.startActivity(new Intent(context, LoginActivity.class));
            }
        });

        // Same styling as the login span, but a tap opens RegisterActivity.
        ClickableSpan mRegisterSpan = (new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(context, R.color.text_common));  //设置文字颜色
            }

            @Override
            public void onClick(View widget) {


                context.startActivity(new Intent(context, RegisterActivity.class));
            }
        });

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        builder.setSpan(mLoginSpan, loginStartIndex, loginEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(mRegisterSpan, registerStartIndex, registerEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvHint.setText(builder);
        // remove the onclick effect
        tvHint.setHighlightColor(0);

        // make TextView clickable
        tvHint.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
