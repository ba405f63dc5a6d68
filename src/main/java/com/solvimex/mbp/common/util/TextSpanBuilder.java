/*
 * Builds one styled TextView text from pieces added in order, each with its own dp size, color
 * resource and optional click handler. It also offers static helpers for one-off color or size
 * spans, dp conversion and compound drawables. addText and addClickableText only queue pieces.
 * applySpans joins them into one string, lays the spans over each piece's offset range and
 * installs a movement method so taps reach the handlers. The queue is never cleared, so a later
 * applySpans repeats the earlier pieces along with any new ones.
 */
package com.solvimex.mbp.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.solvimex.mbp.common.application.MyApplication;

import java.util.LinkedList;
import java.util.List;

/**
 * @Description 用于对 TextView 设置Span的工具类 (注意此工具没有缓存字符串， 每次applySpans() 都会新生成一个字符串)
 */
public class TextSpanBuilder{

    /**
     * Side codes accepted by setCompoundDrawable. Any other value leaves the view unchanged.
     */
    public static final int LEFT = 0, TOP = 1, RIGHT = 2, BOTTOM = 3;


    private Context context;
    /**
     * Kept in the order pieces were added, and that order decides each piece's character offsets.
     */
    private List<SpanItem> items = new LinkedList<>();

    private class SpanItem{
        public String text;
        /**
         * Holds a color resource id that applySpans resolves through ContextCompat, not an ARGB
         * value.
         */
        public int colorRes;
        /**
         * Converted to pixels with dpToPx when the spans are applied.
         */
        public int textSizeDp;
        public View.OnClickListener listener;
    }

    public TextSpanBuilder(Context context){
        this.context = context;
    }

    public TextSpanBuilder addText(String text, int textSizeDp, int color){
        // Null text is dropped silently, so it shifts no offsets and chaining still works.
        if(text != null){
            SpanItem spanItem = new SpanItem();
            spanItem.text = text;
            spanItem.textSizeDp = textSizeDp;
            spanItem.colorRes = color;
            items.add(spanItem);
        }
        return this;
    }

    public TextSpanBuilder addClickableText(String text, int textSizeDp, int color, View.OnClickListener clickListener){
        if(text != null){
            SpanItem spanItem = new SpanItem();
            spanItem.text = text;
            spanItem.textSizeDp = textSizeDp;
            spanItem.colorRes = color;
            spanItem.listener = clickListener;
            items.add(spanItem);
        }
        return this;
    }

    public void applySpans(TextView textView){
        StringBuilder text = new StringBuilder();
        for(SpanItem item : items){
            text.append(item.text);//append the string text in order.
        }

        // Built from the joined text first, so all span offsets refer to that one string.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        int start = 0;
        for(SpanItem item : items){
            // append span: clickable text if listener exist
            if(item.listener != null){
                // Ranges use cumulative offsets, so pieces "Hi" and "there" get [0,2) and [2,7).
                // EXCLUSIVE_INCLUSIVE means text later inserted at a piece's end takes on that
                // piece's styling.
                builder.setSpan(new ListenerClickSpan(item.listener), start, start + item.text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            // append span: text color
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, item.colorRes)), start, start + item.text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            // append span: text size
            builder.setSpan(new AbsoluteSizeSpan(dpToPx(context, item.textSizeDp)), start, start + item.text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            // Moves start so the next range begins where this one ended. This must track the same
            // order used to append the text above.
            start = start + item.text.length();
        }

        // Without LinkMovementMethod the TextView does not route taps to ClickableSpans. It is set
        // on every call, even when no piece is clickable.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(builder);
    }


    private static class ListenerClickSpan extends ClickableSpan{
        private View.OnClickListener listener;
        public ListenerClickSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        /**
         * Left empty to skip ClickableSpan's default link color and underline, so clickable pieces
         * keep their ForegroundColorSpan color.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // no link color or underline
        }

        @Override
        public void onClick(View widget) {
            // A null listener makes the tap do nothing.
            if(listener != null){
                listener.onClick(widget);
            }
        }
    }


    /**
     * 将指定范围的字符串设置颜色
     * @param context
     * @param view
     * @param str
     * @param start
     * @param end
     * @param colorId
     */
    public static void setColorSpan(Context context, TextView view, String str, int start, int end, int colorId){
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, colorId));
        // start and end must lie within str, otherwise setSpan throws. The view's previous text is
        // replaced entirely.
        builder.setSpan(colorSpan, start, end,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(builder);
    }

    /**
     * 将指定范围的字符串设置字号
     * @param context
     * @param view
     * @param str
     * @param start
     * @param end
     * @param sizeId
     */
    public static void setSizeSpan(Context context, TextView view, String str, int start, int end, int sizeId){
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        // getDimension returns an already-scaled pixel value, which is truncated to int here.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) context.getResources().getDimension(sizeId));
        builder.setSpan(sizeSpan, start, end,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(builder);
    }


    /****** helpers  ******/

    /**
     * dp to pixel
     * @param context
     * @param dpValue
     * @return
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 14dp at
        // density 2.75 gives 38.5 + 0.5 = 39.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 给TextView添加Drawable(可重复调用)
     * @param target
     * @param type LEFT, TOP, RIGHT, BOTTOM
     * @param iconId
     */
    public static void setCompoundDrawable(TextView target, int type, int iconId){
        // Uses the application context, so callers do not need to pass a Context.
        Drawable drawable = ContextCompat.getDrawable(MyApplication.getInstance(), iconId);
        // setCompoundDrawables draws nothing unless bounds are set, so the drawable's minimum size
        // is used.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        switch (type){
            case LEFT:
                // Each case passes null for the other three sides, so repeated calls replace the
                // drawable instead of adding more.
                target.setCompoundDrawables(drawable, null, null, null);
                break;
            case TOP:
                target.setCompoundDrawables(null, drawable, null, null);
                break;
            case RIGHT:
                target.setCompoundDrawables(null, null, drawable, null);
                break;
            case BOTTOM:
                target.setCompoundDrawables(null, null, null, drawable);
                break;
        }
    }

}
