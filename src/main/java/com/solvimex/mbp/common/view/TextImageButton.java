/*
 * ImageButton that paints a text label over its image. Text, colour and size are read from XML in
 * its single constructor and copied into one centre-aligned paint; onDraw draws the label after
 * the button's own drawing.
 */
package com.solvimex.mbp.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.solvimex.mbp.StyleableIds;

/**
 * 经典的、特有的图片按钮
 *
 */
public class TextImageButton extends ImageButton {
    private String text = "";
    private int textColor = 0xFF000000;
    private float textSize = 15f;
    
    private Paint paint;
	
	public TextImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.Styleable.TextImageButton);
		text = typedArray.getString(1);//自定义文字内容
		if (text == null) {
			text = "";
		}
		//默认一个白色
		textColor = typedArray.getColor(2, 0xFFFFFFFF); //自定义文字颜色
		// The default size 15 is in raw pixels, not scaled by density.
		textSize = typedArray.getDimension(0, 15f);//自定义文字大小
		paint = new Paint();
		// Colour and size are copied into the paint here; the setters keep the paint in step with
		// the fields.
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		//调整文字位置
		paint.setTextAlign(Paint.Align.CENTER);
		typedArray.recycle();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		// The label is drawn after super.onDraw so it is painted over the image. Because the paint
		// is centre-aligned, x is simply the canvas centre, and the baseline sits 10 px below the
		// vertical middle.
		super.onDraw(canvas);
		// 将文字放到中心位置
		canvas.drawText(
				text,
				canvas.getWidth() / 2,
				canvas.getHeight() / 2 + 10, paint);
	}
	
	public String getText(){
		return text;
	}
	public void setText(String text){
		// Only the field changes; the new label appears on the next redraw.
		this.text = text;
	}
	public  int getColor(){
		return textColor;
	}
	public void setTextColor(int color){
		this.textColor = color;
		paint.setColor(color);
	}
	public float getTextSize(){
		return textSize;
	}
	public void setTextSize(float size){
		this.textSize = size;
		paint.setTextSize(size);
	}
	
}
