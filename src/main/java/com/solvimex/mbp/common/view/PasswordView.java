/*
 * Numeric password field for six digits. The EditText keeps the typed digits, a length filter caps
 * them at six, and onDraw replaces the normal text drawing with six bordered cells and one dot per
 * digit. The listener gets the full string whenever a change leaves exactly six characters.
 */
package com.solvimex.mbp.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * 6位交易密码输入框：画6个格子，已输入的位显示圆点；输满6位时回调 PasswordCompleteListener
 */
public class PasswordView extends AppCompatEditText {

    private static final int LENGTH = 6;

    public interface PasswordCompleteListener {
        void onPasswordComplete(String password);
    }

    private PasswordCompleteListener listener;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter blocks a seventh digit, so the length never goes above six.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        // The cursor is hidden because the filled cells already show the position.
        setCursorVisible(false);
        setBackgroundColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStrokeWidth(2);
        dotPaint.setColor(Color.BLACK);
    }

    public void setOnPasswordInputComplete(PasswordCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Fires on every change that leaves six digits, so deleting one digit and typing it again
        // calls the listener again. With no listener set, the change is ignored.
        if (text.length() == LENGTH && listener != null) {
            listener.onPasswordComplete(text.toString());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the digits are never drawn. Example: a view 300px wide
        // gives 50px cells; at height 60 each dot has radius min(50, 60)/8 = 6.25px and sits at
        // the cell centre.
        float cell = (float) getWidth() / LENGTH;
        float height = getHeight();
        int length = getText() == null ? 0 : getText().length();
        for (int i = 0; i < LENGTH; i++) {
            // The one-pixel inset keeps each two-pixel border inside its own cell.
            canvas.drawRect(i * cell + 1, 1, (i + 1) * cell - 1, height - 1, borderPaint);
            if (i < length) {
                canvas.drawCircle(i * cell + cell / 2, height / 2, Math.min(cell, height) / 8, dotPaint);
            }
        }
    }
}
