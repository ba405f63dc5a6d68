/*
 * Draws a read-only 3x3 dot grid that shows a gesture code. Every cell first gets the normal
 * drawable, then each digit character of `code` is drawn over its cell with the selected drawable.
 * `onMeasure` forces a square size and splits the padded area into thirds, storing the cell sizes
 * that `onDraw` reads. `setCode` swaps the string and asks for a redraw. The drawables come either
 * from fixed resources (one-argument constructor) or from entries 0 and 1 of the styled attribute
 * array.
 */
package com.solvimex.mbp.common.view.gestureview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.solvimex.mbp.R;
import com.solvimex.mbp.StyleableIds;

/**
 * 图形密码提示控件，用于创建密码页面，显示已输入的密码<br>
 */
public class GestureHintView extends View {
    /**
     * Size of one grid cell in pixels, written by onMeasure; both stay 0 until the first measure
     * pass, so a draw before that stacks every dot at the padding corner.
     */
    double cellWidth;
    double cellHeight;

    /** 密码的可以实心小点的资源 */
    Drawable selectedDrawable;
    /** 密码的可以空心点的资源 */
    Drawable normalDrawable;

    /**
     * Both dot images are drawn with the normal drawable's intrinsic size, so the selected
     * drawable is scaled to the same box.
     */
    int drawableWidth;
    int drawableHeight;

    /** 密码字符串 */
    String code = "";

    Paint paint;

    public GestureHintView(Context context) {
        super(context);
        normalDrawable = ContextCompat.getDrawable(context, R.drawable.ic_gesture_hint);
        selectedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_gesture_hint_s);
        drawableWidth = normalDrawable.getIntrinsicWidth();
        drawableHeight = normalDrawable.getIntrinsicHeight();

    }

    public GestureHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public GestureHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    void initAttributes(Context context, AttributeSet attrs){
        // Attribute entry 0 is the hollow dot and entry 1 the filled dot.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.Styleable.App);
        try {
            normalDrawable = a.getDrawable(0);
            selectedDrawable = a.getDrawable(1);
            drawableWidth = normalDrawable.getIntrinsicWidth();
            drawableHeight = normalDrawable.getIntrinsicHeight();

        }catch (Exception e){
            a.recycle();
        }
        paint = new Paint();
    }

    /**
     * Any later call replaces the whole string; the view shows exactly the digits of the last code
     * set.
     */
    public void setCode(String code){
        this.code = code;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centers each drawable in its cell; with a 90 px cell and a 30 px drawable the offset is
        // 30 px plus the left or top padding.
        double horizontalOffset = (cellWidth-drawableWidth)/2f + getPaddingLeft();
        double verticalOffset= (cellHeight-drawableHeight)/2f + getPaddingTop();
        // Cell i sits in column i%3 and row i/3, so i = 7 is column 1, row 2.
        for (int i = 0; i<9 ; i++){
            normalDrawable.setBounds((int)(i%3*cellWidth+horizontalOffset),
                    (int)(i/3*cellHeight+verticalOffset),
                    (int)(i%3*cellWidth+horizontalOffset+drawableWidth),
                    (int)(i/3*cellHeight+verticalOffset+drawableHeight));
            normalDrawable.draw(canvas);
        }

        for (int i = 0; i<code.length() ; i++){
            // Subtracting 48 turns the characters '0' to '8' into cell indices 0 to 8; '5' becomes
            // cell 5, drawn in column 2, row 1.
            int code = this.code.charAt(i)-48;
            selectedDrawable.setBounds((int)(code%3*cellWidth+horizontalOffset),
                    (int)(code/3*cellHeight+verticalOffset),
                    (int)(code%3*cellWidth+horizontalOffset+drawableWidth),
                    (int)(code/3*cellHeight+verticalOffset+drawableHeight));

            selectedDrawable.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();

        // The height is set equal to the measured width, so the grid stays square whatever height
        // the layout asks for.
        setMeasuredDimension(width,width);

        int paddingTop = getPaddingTop();
        int paddingbottom = getPaddingBottom();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();


        // A 300 px wide view with 15 px padding on each side gives cells of (300 - 30) / 3 = 90
        // px.
        cellHeight = (double)(width-paddingbottom-paddingTop)/3f;
        cellWidth =  (double)(width-paddingLeft-paddingRight)/3f;

    }
}
