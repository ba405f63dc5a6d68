/*
 * Draws a horizontal timeline of four stages along a thick rounded line, with a title above and a
 * value below each stage, both taken from a map. onMeasure derives a wrap height from the text
 * sizes, gaps, dot size and line width. onDraw computes fixed x positions, calls drawLine and
 * drawDot or drawCycleIcon for each stage, then drawLabels. The second stage and its outgoing
 * segment use the highlight colour, and the third stage's ring is redrawn in it; with cycle set,
 * the fourth stage is a bitmap icon. One paint is shared and restyled by each helper.
 */
package com.solvimex.mbp.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solvimex.mbp.R;
import com.solvimex.mbp.StyleableIds;
import com.solvimex.mbp.common.util.DensityUtils;

import java.util.Map;

/**
 * 时间轴控件
 */
public class TimeLineView extends View {

    private Paint paint;
    private float centerY;
    private float rectTop;

    private Map<String, String> data;

    //是否是循环
    private boolean cycle;

    //初始化默认值
    private static final int defaultLineColor = 0XFFC79F62;
    private static final int defaultHighlightColor = 0XFFD7000F;
    private static final int defaultTextColor = 0XFF585858;

    /**
     * Field initialisers run after the View constructor, so getContext works here; sp and dp
     * values become pixels.
     */
    private final float defaultTitleTextSize = DensityUtils.sp2px(getContext(), 10);
    private final float defaultValueTextSize = DensityUtils.sp2px(getContext(), 8);
    private final float defaultTextGap = DensityUtils.dp2px(getContext(), 10);
    private float defaultLineWidth = DensityUtils.dp2px(getContext(), 3);

    private float circleRadius;

    private float lineWidth;
    private int lineColor;
    private int highlightColor;
    private float titleTextSize;
    private float valueTextSize;
    private float textGap;
    private int titleColor;
    private int valueColor;

    public TimeLineView(Context context) {
        super(context);
        readAttributes(null, 0);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    public TimeLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs, defStyle);
    }

    public void setmData(Map<String, String> data) {
        this.data = data;
        invalidate();
    }

    public void setCycle(boolean cycle){
        this.cycle=cycle;
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableIds.Styleable.TimeLineView, defStyle, 0);
        lineWidth = typedArray.getDimension(6, defaultLineWidth);
        lineColor = typedArray.getColor(5, defaultLineColor);
        highlightColor = typedArray.getColor(7, defaultHighlightColor);
        titleTextSize = typedArray.getDimension(0, defaultTitleTextSize);
        valueTextSize = typedArray.getDimension(2, defaultValueTextSize);
        textGap = typedArray.getDimension(4, defaultTextGap);
        titleColor = typedArray.getColor(1, defaultTextColor);
        valueColor = typedArray.getColor(3, defaultTextColor);
        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(lineWidth);
        // Dots are rings of 1.5 times the line width, so they stand out around the line.
        circleRadius = 1.5f * lineWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = widthSpecSize;
        int height = heightSpecSize;
        // For a non-exact height, the view stacks the padding, title height, two gaps, the dot
        // diameter plus the line width, and the value height; the width always takes the spec
        // size.
        if (heightSpecMode != MeasureSpec.EXACTLY) {
            paint.setTextSize(titleTextSize);
            float titleHeight = measureTextHeight(paint);
            paint.setTextSize(valueTextSize);
            float valueHeight = measureTextHeight(paint);
            height = (int) (titleHeight + (getPaddingTop() + textGap * 2 + circleRadius * 2 + lineWidth) + valueHeight + getPaddingBottom());
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int contentWidth = getWidth() - paddingLeft - paddingRight;
        // The line is a band lineWidth tall centred on the view's middle; centerY is where the
        // dots sit.
        rectTop = (getHeight() - lineWidth) / 2;
        centerY = getHeight() / 2;

        // Stage positions are 30 dp from the left, 2/7 and 5/7 of the content width, and 20 dp
        // before the right edge. A fifth point just past the content end serves only as the last
        // segment's end. At density 2 with no padding and width 700 they are 60, 200, 500, 660 and
        // 700 plus the radius.
        float[] dotX = {paddingLeft + DensityUtils.dp2px(getContext(), 30), paddingLeft + contentWidth * 2 / 7, paddingLeft + contentWidth * 5 / 7, paddingLeft + contentWidth - DensityUtils.dp2px(getContext(), 20), paddingLeft + contentWidth + circleRadius};

        drawLine(canvas, lineColor, paddingLeft, dotX[0] - circleRadius);

        // Each step draws stage i, then a segment from its ring edge to the next ring edge, so
        // segments stop at the rings instead of crossing them.
        for (int i = 0; i < dotX.length - 1; i++) {
            int color = i == 1 ? highlightColor : lineColor;
            //画点
            if (i == 3 && cycle) {
                // The icon starts two radii left of the stage point, and the bitmap sets its width
                // rather than the ring.
                drawCycleIcon(canvas, dotX[i] - circleRadius * 2);
            } else {
                drawDot(canvas, color, dotX[i]);
            }
            //线
            drawLine(canvas, color, dotX[i] + circleRadius, dotX[i + 1] - circleRadius);
            // The third ring is drawn again in the highlight colour after its outgoing segment,
            // which keeps lineColor.
            if (i == 2) {
                //高亮点
                drawDot(canvas, highlightColor, dotX[i]);
            }
        }
        drawLabels(canvas, dotX);
    }

    private void drawLabels(Canvas canvas, float[] dotX) {
        paint.setStyle(Paint.Style.FILL);
        if (data != null) {
            int i = 0;
            for (Map.Entry<String, String> entry : data.entrySet()) {
                // Entries go to positions in the map's iteration order, so that ordering decides
                // which stage gets which label; entries beyond the number of positions are
                // ignored.
                if (i < dotX.length) {
                    String key = entry.getKey();
                    String value = entry.getValue();

                    paint.setTextSize(titleTextSize);
                    paint.setColor(titleColor);
                    // The title baseline is the gap plus the line width above the ring's top; the
                    // value baseline is a gap plus the value text height below the ring's bottom,
                    // so both clear the dot.
                    canvas.drawText(key, dotX[i] - measureTextWidth(paint, key) / 2, rectTop - lineWidth / 2 - circleRadius - textGap, paint);
                    paint.setTextSize(valueTextSize);
                    paint.setColor(valueColor);
                    canvas.drawText(value, dotX[i] - measureTextWidth(paint, value) / 2, rectTop + 1 * lineWidth + circleRadius + textGap + measureTextHeight(paint), paint);
                    i++;
                } else {
                    break;
                }
            }
        }
    }

    private void drawDot(Canvas canvas, int color, float cx) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        canvas.drawCircle(cx, centerY, circleRadius, paint);
    }

    private void drawCycleIcon(Canvas canvas, float x) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_cycle);

        int dstWidth = bitmap.getWidth()*3/4;
        // The icon is drawn at three quarters of its decoded size, centred vertically on centerY.
        int dstHeight = bitmap.getHeight()*3/4;
        float top = centerY - dstHeight/2;
        float bottom= centerY + dstHeight/2;

        canvas.drawBitmap(bitmap, null, new RectF(x, top, x+dstWidth, bottom),paint);
    }

    private void drawLine(Canvas canvas, int color, float startX, float endX) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        // Segment ends are rounded with a fixed 10 px corner radius.
        canvas.drawRoundRect(new RectF(startX, rectTop, endX, rectTop + lineWidth), 10, 10, paint);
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
        // Ascent is negative, so descent minus ascent is the full line height used by onMeasure
        // and the value labels.
        float h = fm.descent - fm.ascent;
        return h;
    }
}
