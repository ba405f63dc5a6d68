/*
 * Passes the context and orientation unchanged to DividerItemDecoration, which takes its divider
 * drawable from the theme's listDivider attribute.
 */
package com.solvimex.mbp.common.view.decoration;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * 列表分隔线，同 support 库的 DividerItemDecoration（orientation: 0 水平, 1 垂直）
 */
public class ListDividerDecoration extends DividerItemDecoration {

    public ListDividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
