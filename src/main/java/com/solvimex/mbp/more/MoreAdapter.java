/*
 * Feeds a RecyclerView from parallel title and icon arrays, one row per title, and the last row
 * also shows the app's version name. The adapter itself is the click listener of every row. It
 * reads the row position from the view tag set during binding and passes it to the registered
 * OnItemClickListener.
 */
package com.solvimex.mbp.more;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvimex.mbp.R;

public class MoreAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private OnItemClickListener itemClickListener = null;
    /**
     * The row count comes from titles, so icons must hold at least as many entries.
     */
    private String[] titles;
    private int[] icons;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createMoreViewHolder is the only source of holders.
        bindMoreViewHolder((MoreViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMoreViewHolder(parent, viewType);
    }

    public MoreAdapter(Context context, String[] titles, int[] icons) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The tag is the position stored by bindMoreViewHolder; with no listener set, clicks
            // are ignored.
            itemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public MoreViewHolder createMoreViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_more, parent, false);
        MoreViewHolder moreViewHolder = new MoreViewHolder(view);
        view.setOnClickListener(this);
        return moreViewHolder;
    }

    public void bindMoreViewHolder(MoreViewHolder holder, int position) {
        holder.icon.setImageResource(icons[position]);
        holder.title.setText(titles[position]);
        // With five titles, position 4 is the version row: its title loses its compound drawables
        // and it shows versionName from the app's own PackageInfo.
        if (position == titles.length - 1) {
            holder.title.setCompoundDrawables(null, null, null, null);
            holder.version.setVisibility(View.VISIBLE);
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                //ignore
            }
            holder.version.setText(packageInfo.versionName);
        }
        // Stored here for onClick, which reads it back as an Integer.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null titles array gives an empty list.
        return titles == null ? 0 : titles.length;
    }


    public static class MoreViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title, version;


        /**
         * Looks up the icon, title and version views once per row view, so binding does not search
         * the layout again.
         */
        public MoreViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            title = (TextView) itemView.findViewById(R.id.tv_item);
            version = (TextView) itemView.findViewById(R.id.tv_app_version);
        }

    }
}
