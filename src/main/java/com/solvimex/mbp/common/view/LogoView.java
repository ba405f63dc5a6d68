/*
 * Draws a diagonal ribbon. The canvas is rotated around the bottom-left corner, a 60 px band along
 * the bottom edge is filled with the background colour, and the logo text is centred on it.
 * Colours and text size come from XML attributes with fixed defaults; the text itself is set only
 * through setLogoText, which redraws. One paint is shared, recoloured between the band and the
 * text.
 */
package com.solvimex.mbp.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solvimex.mbp.StyleableIds;
import com.solvimex.mbp.common.util.DensityUtils;

public class LogoView extends View {
    private int backgroundColor;
    private final int defaultBackgroundColor = 0XFFD7000F;

    private int textColor;
    private final int defaultTextColor = 0XFFFFFFFF;

    private String text = "";
    private float textSize;
    /**
     * Field initialisers run after the View constructor, so getContext is already available here.
     */
    private final float defaultTextSize = DensityUtils.sp2px(getContext(), 12);

    private Paint textPaint;

    public LogoView(Context context) {
        super(context);
        readAttributes(null, 0);
    }

    public LogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    public LogoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs, defStyle);
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableIds.Styleable.LogoView, defStyle, 0);
        backgroundColor = typedArray.getColor(0, defaultBackgroundColor);
        textColor = typedArray.getColor(2, defaultTextColor);
        textSize = typedArray.getDimension(1, defaultTextSize);
        typedArray.recycle();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Negative degrees turn counter-clockwise on screen; the pivot at (0, height) keeps the
        // ribbon anchored to the bottom-left corner.
        canvas.rotate(-45, 0, getMeasuredHeight());

        //backgroundColor
        textPaint.setColor(backgroundColor);
        RectF backgroundRect = new RectF(0, getMeasuredHeight() - 60, getMeasuredWidth(), getMeasuredHeight());
        canvas.drawRect(backgroundRect, textPaint);

        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Centres the text vertically in the band: a band from 40 to 100 with metrics top -20 and
        // bottom 5 gives (140 - 5 + 20) / 2 = 77.5 as the baseline.
        float baseline = (backgroundRect.top + backgroundRect.bottom - fontMetricsInt.bottom - fontMetricsInt.top) / 2;

        canvas.drawText(text, backgroundRect.centerX(), baseline, textPaint);
    }

    /**
     * 测量文本长度
     *
     * @param testPaint
     * @param text
     * @return
     */
    public static float measureTextWidth(Paint testPaint, String text) {
        float w = testPaint.measureText(text);
        return w;
    }

    /**
     * 测量文本高度
     *
     * @param testPaint
     * @return
     */
    public static float measureTextHeight(Paint testPaint) {
        Paint.FontMetrics fm = testPaint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full line height.
        float h = fm.descent - fm.ascent;
        return h;
    }

    public void setLogoText(String text) {
        this.text = text;
        invalidate();
    }
}
