/*
 * Extends the platform EditText with a clear button in the right compound-drawable slot. It also
 * has an optional mode that hides the typed characters and draws one dot per character instead.
 * The constructors all lead to readAttributes, which reads the dot settings, picks the clear icon
 * and registers the view as its own focus and text listener. The icon shows only while the field
 * is focused and non-empty; onFocusChange and onTextChanged both recompute this, and onTouchEvent
 * empties the text when a tap ends on the icon. In dot mode, onDraw zeroes the text size and
 * paints the dots; a static helper builds a shake animation.
 */
package com.solvimex.mbp.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.solvimex.mbp.R;
import com.solvimex.mbp.StyleableIds;

/**
 * 自定义EditText,带有一个删除按钮和自定义光标，并且它继承了如遇到输入错误后左右摇动的动画效果
 *
 */
public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

	/**
	 * 是否聚焦于输入框
	 */
	private boolean hasFocus;
	/**
	 * 显示删除的图片
	 */
	private Drawable clearIcon;
	
	/**
	 * 画点
	 */
	private Paint dotPaint;
	/**
	 * Button画线风格
	 */
	private static final int styleStroke = 0x00;
	/**
	 * Button填充风格
	 */
	private static final int styleFill = 0x01;
	/**
	 * Button画线并且填充风格
	 */
	private static final int styleFillAndStroke = 0x04;
	/**
	 * 新建一个可以添加不同样式EditText的构造器
	 * 
	 */
	public ClearEditText(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readAttributes(context, attrs);
	}

	/**
	 * 新建一个比defstyle较小的构造器
	 * @param context
	 * @param attrs
	 */
	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	/**
	 * 构造函数
	 * @param context
	 */
	public ClearEditText(Context context) {
		this(context, null);
	}
	/**
	 * 获取自定义参数
	 */
	private void readAttributes(Context context,AttributeSet attrs) {
		float density = context.getResources().getDisplayMetrics().density;
		TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.Styleable.clear_edit_text);
		dotColor = typedArray.getColor(0, Color.WHITE);
		// Defaults are 4 dp and 5 dp truncated to whole pixels; at density 3, 4 * 3 + 0.5 = 12.5
		// becomes 12 px.
		dotRadius = typedArray.getDimension(1, (int) (4 * density + 0.5f));
		dotSpacing = typedArray.getDimension(2, (int) (5 * density + 0.5f));
		dotStyle = typedArray.getInt(4, styleFill);
		showDots = typedArray.getBoolean(3, false);
		typedArray.recycle();
		if (showDots) {
			dotPaint = new Paint();
			setCursorVisible(true);
		}
		// Index 2 is the right-hand drawable, so an icon set there in XML is used in place of the
		// built-in one.
		this.clearIcon = this.getCompoundDrawables()[2];
		if (this.clearIcon == null) {
			clearIcon = getResources().getDrawable(R.drawable.cx);
		}
		// setCompoundDrawables, used by setClearIconVisible, draws with these bounds, so they must
		// be set before the icon is first shown; half the intrinsic size shrinks it.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth() / 2, clearIcon.getIntrinsicHeight() / 2);
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	/**
	 * DrawableRight获取事件
	 * @param event
	 * @return
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean onClearIcon = false;
		// setClearIconVisible puts null in the right slot when hidden, so a non-null slot means
		// the icon is showing. The hit area lies between the start of the total right padding and
		// the plain right padding: width 300, paddingRight 10 and totalPaddingRight 40 clear the
		// text for x between 260 and 290.
		if ((event.getAction() == MotionEvent.ACTION_UP)
				&& (this.getCompoundDrawables()[2] != null)) {
			onClearIcon = event.getX() > this.getWidth()
					- this.getTotalPaddingRight();
			// 如果触摸位置在删除图片的范围内则清空文本
			if (onClearIcon && event.getX() < this.getWidth() - this.getPaddingRight()) {
				onClearIcon = true;
			}else {
				onClearIcon = false;
			}
		}
		if (onClearIcon) {
			this.setText("");
		}
		// The event is still passed on, so normal cursor and focus handling run after clearing
		// too.
		return super.onTouchEvent(event);
	}

	/**
	 * 监听是否聚焦于输入框
	 * @param view
	 * @param focused
	 */
	@Override
	public void onFocusChange(View view, boolean focused) {
		this.hasFocus = focused;
		if (focused) {
			boolean visible = false;
			if(getText().length()>0){
				visible = true;
			}
			setClearIconVisible(visible);
		} else {
			setClearIconVisible(false);
		}
	}

	/**
	 * 设置删除图片是否可见
	 * @param visible
	 */
	protected void setClearIconVisible(boolean visible) {
		Drawable icon = visible ? clearIcon : null;
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], icon, getCompoundDrawables()[3]);
	}

	/**
	 * 当EditText的文本发生改变时
	 * @param s
	 * @param start
	 * @param before
	 * @param count
	 */
	@Override
	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
		if(showDots){
			// Dots are drawn from the text length, so each change needs a redraw.
			invalidate();
		}
		if (this.hasFocus) {
			setClearIconVisible((s.length() > 0));
		}
	}

	/**
	 * 编辑框文字出现变化前
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * 编辑框文字出现变化后
	 */
	@Override
	public void afterTextChanged(Editable s) {
	}
	
	/**
	 * 对EditText进行左右摇动的动画
	 */
	public void startShakeAnimation() {
		this.startAnimation(createShakeAnimation(10));
	}

	/**
	 * 生成一个左右摇动的动画
	 * @param counts
	 * 				摇动次数
	 * @return
	 */
	public static Animation createShakeAnimation(int counts) {
		// Moves up to 10 px right and back; CycleInterpolator repeats that swing counts times
		// within the 1000 ms.
		Animation anim = new TranslateAnimation(0, 10, 0, 0);
		anim.setInterpolator(new CycleInterpolator(counts));
		anim.setDuration(1000);
		return anim;
	}
	
	// 是否显示自定义光标
	private boolean showDots;
	// 光标的颜色
	private int dotColor;
	// 光标的半径
	private float dotRadius;
	// 光标之间的间隔
	private float dotSpacing;
	// 显示光标的风格
	private int dotStyle;
	// 保存在xml文件中定义的文本字体大小
	private float savedTextSize;
	// 文本框宽度内最多可画的点数
	private int dotSize;
	
	/**
	 * 当view绘制时
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showDots) {
			//调整文本字体大小，保证光标可见，当用户自定义显示光标时
			adjustTextSize();
			drawDots(canvas);
		}
	}
	/**
	 * 调整文本大小
	 */
	private void adjustTextSize(){
		// Runs on every draw in dot mode. With text present, the real size is saved and set to
		// zero so only dots show; the nonzero check stops a later pass from overwriting the saved
		// size with zero. Empty text restores the saved pixel size.
		if (getText().toString().length()>0) {
			if (getTextSize()!=0) {
				savedTextSize = getTextSize();
				// 如果显示光标，先要把xml文件中定义的字体大小清零，之后手动调用setTextSize方法，截取字符串宽带。
				setTextSize(0);
			}
		}else {
			// 如果文本框中的内容为空，将xml文件中定义的字体大小赋予文本
			if (savedTextSize!=0) {
				//恢复原来的字体大小
				setTextSize(TypedValue.COMPLEX_UNIT_PX, savedTextSize);
			}
		}
	}

	/**
	 * Any dotStyle other than the two handled values leaves the paint's style as it was.
	 */
	private void drawDots(Canvas canvas) {
		switch (dotStyle) {
		case styleStroke:
			dotPaint.setStyle(Paint.Style.STROKE);
			break;
		case styleFill:
			dotPaint.setStyle(Paint.Style.FILL);
			break;

		default:
			break;
		}
		dotPaint.setColor(dotColor);
		//打开抗锯齿
		dotPaint.setAntiAlias(true);
		
		//在文本框的宽度内一共可以画几个圓点
		float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight() - getTotalPaddingLeft() - clearIcon.getIntrinsicWidth();
		float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		//画圓形光标的起始位置
		float left = getPaddingLeft() + getTotalPaddingLeft() + dotRadius;
		float top = 0;
		// Both branches put the dot centre at half the available height; a height under the
		// diameter shrinks dotRadius to fit, and the field keeps that smaller value for later
		// draws.
		if (availableHeight/2 < dotRadius) {
			dotRadius = top = availableHeight/2;
		}else {
			top = (availableHeight - dotRadius * 2) / 2 + dotRadius;
		}
		// Each dot takes one diameter plus one spacing: 200 px free with radius 4 and spacing 5
		// fits 200 / 13 = 15 dots, and longer text still shows 15.
		dotSize = (int) (availableWidth / (dotRadius*2+dotSpacing));
		// 要画的点的个数
		int dots = getText().toString().length() > dotSize ? dotSize : getText().toString().length();
		// 画圓形光标
		for (int i = 0; i < dots; i++) {
			float cx = left;
			float cy = top;
			float radius = dotRadius;
			Paint paint = dotPaint;
			canvas.drawCircle(cx, cy, radius, paint);
			left += dotRadius*2 +dotSpacing;
		}
	}
}
