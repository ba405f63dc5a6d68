/*
 * Converts dp and sp sizes to pixels with the current display metrics. sp also follows the user's
 * font scale, so the two results differ when the system text size is changed. Example: 16dp on a
 * screen with density 2.0 gives 32px.
 */
package com.solvimex.mbp.common.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * 尺寸单位换算
 */
public class DensityUtils {

    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float sp2px(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
