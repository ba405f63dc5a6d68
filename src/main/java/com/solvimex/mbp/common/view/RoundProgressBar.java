/*
 * Draws a ring or pie progress indicator. The constructor reads colours, sizes, angles, max and
 * progress from XML. onDraw first strokes the whole track arc from startAngle over sweepAngle in
 * roundColor, optionally draws the text in the middle, then draws the progress part of the same
 * arc in progressColor, scaled by progress over max. In stroke style the progress is an arc and
 * the text is shown; in fill style it is a pie wedge and the text is skipped. Only setProgress
 * requests a redraw; the other setters take effect on the next draw.
 */
package com.solvimex.mbp.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.solvimex.mbp.StyleableIds;

/**
 * 自定义圆形进度条
 *
 */
public class RoundProgressBar extends View {

	/**
	 * onDraw uses this one paint for the track, the text and the progress arc, and resets stroke
	 * width, colour and style before each part.
	 */
	private Paint roundPaint = new Paint(); // 圆弧进度画笔
	private Paint progressPaint = new Paint(); // 进度画笔

	private int roundColor; // 圆弧进度的颜色
	private int progressColor; // 圆环进度的颜色
	private int progressTextColor; // 中间进度百分比的字符串的颜色
	private float textSize; // 中间进度百分比字符串字体
	private float roundWidth; // 圆弧进度圆角的宽度
	private String progressText; //  自定义字体的内容
	private int max; // 最大进度
	private int progress; // 当前进度
	private float startAngle;// 角度开始数
	private float sweepAngle;// 扫过角度数
	private boolean textDisplayable; // 是否现实中间的字符

	private int style;// 设置样式

	public static final int styleStroke = 0;
	public static final int styleFill = 1;
	private static final String defaultFontText = "默认字体";

	private int textMaxColor;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 当前活动窗口范围内资源编号的整型数组类型
		TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.Styleable.round_progress_bar);

		// 获取自定义属性和默认值
		roundColor = typedArray.getColor(0, Color.RED);
		//进度开始颜色
		progressColor = typedArray.getColor(1, Color.GREEN);
		//字体开始颜色
		progressTextColor = typedArray.getColor(4, Color.GREEN);
		//字体大小
		textSize = typedArray.getDimension(5, 15);
		//圆角弧大小
		roundWidth = typedArray.getDimension(2, 8);
		//总进度
		max = typedArray.getInteger(6, 100);
		//是否显示中间字体
		textDisplayable = typedArray.getBoolean(7, true);
		style = typedArray.getInt(10, 0);
		textMaxColor = typedArray.getColor(9, Color.BLACK);
		startAngle = typedArray.getFloat(11, 0);
		sweepAngle = typedArray.getFloat(12, 360);
		progress = typedArray.getInt(13, 0);

		//自定义字体内容
		progressText = typedArray.getString(3);
		// A missing or empty text attribute falls back to the default label, so progressText
		// starts non-null.
		if (TextUtils.isEmpty(progressText)) {
			progressText = defaultFontText;
		}
		typedArray.recycle();
	}

	/**
	 * 获取字体内容
	 * 
	 * @return
	 */
	public String getProgressText() {
		return progressText;
	}

	/**
	 * 判断是否显示中间进度
	 * 
	 * @return
	 */
	public boolean isTextDisplayable() {
		return textDisplayable;
	}

	/**
	 * 设置进度是否现实，默认为现实
	 * 
	 * @param textDisplayable
	 */
	public void setTextIsDisplayable(boolean textDisplayable) {
		this.textDisplayable = textDisplayable;
	}

	/**
	 * 获取扫过的角度
	 * 
	 * @return
	 */
	public float getSweepAngle() {
		return sweepAngle;
	}

	/**
	 * 设置扫过的角度数
	 * 
	 * @param sweepAngle
	 */
	public void setSweepAngle(float sweepAngle) {
		this.sweepAngle = sweepAngle;
	}

	/**
	 * 获取开始的角度数
	 * 
	 * @return
	 */
	public float getStartAngle() {
		return startAngle;
	}

	/**
	 * 设置开始的角度数
	 * 
	 * @param startAngle
	 */
	public void setStartAngle(float startAngle) {
		this.startAngle = startAngle;
	}

	/**
	 * 获取圆环的颜色值
	 * 
	 * @return
	 */
	public int getRoundProgressColor() {
		return progressColor;
	}

	/**
	 * 设置圆环的颜色值
	 * 
	 * @param roundProgressColor
	 */
	public void setRoundProgressColor(int roundProgressColor) {
		this.progressColor = roundProgressColor;
	}

	/**
	 * 获取圆弧的颜色值
	 * 
	 * @return
	 */
	public int getRoundColor() {
		return roundColor;
	}

	/**
	 * 设置圆弧的颜色
	 * 
	 * @param roundColor
	 */
	public void setRoundColor(int roundColor) {
		this.roundColor = roundColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The circle is centred at (width / 2, width / 2), so only the width sets its size. The
		// radius is pulled in by half the stroke so the stroke stays inside the view: width 200
		// and roundWidth 8 give centre 100 and radius 96, with the stroke spanning 92 to 100 from
		// the centre.
		int center = getWidth() / 2;
		int radius = (int) (center - roundWidth / 2);
		// 绘制圆环
		roundPaint.setColor(roundColor);
		roundPaint.setStyle(Paint.Style.STROKE);
		roundPaint.setStrokeWidth(roundWidth);
		roundPaint.setAntiAlias(true);
		// 画出圆环
		RectF oval = new RectF(center - radius, center - radius, center + radius, center + radius);
		canvas.drawArc(oval, startAngle, sweepAngle, false, roundPaint);
		Log.e("log",center+"");
		// 绘制中间进度字符串
		roundPaint.setStrokeWidth(0);
		roundPaint.setColor(progressTextColor);
		roundPaint.setTextSize(textSize);
		// 字体风格
		roundPaint.setTypeface(Typeface.DEFAULT_BOLD);
		// 获取要绘制的字体的宽度
		float textWidth = roundPaint.measureText(progressText);
		if (textDisplayable && style == RoundProgressBar.styleStroke) {
			// x centres the measured text width; the baseline sits half the text size below the
			// centre, less 5 px, as an approximate vertical centring.
			canvas.drawText(progressText, center - textWidth / 2, center + textSize / 2 - 5, roundPaint);
		}
		roundPaint.setStrokeWidth(roundWidth); // 线宽
		// 设置圆弧的颜色
		roundPaint.setColor(progressColor);
		// 打开抗锯齿
		roundPaint.setAntiAlias(true);
		// 在上面画了圆环，这里画出圆弧并定好他们的位置
		oval = new RectF(center - radius, center - radius, center + radius, center + radius); 
		// Scales the sweep by progress: sweep 360, progress 25 and max 100 give a 90 degree arc;
		// zero progress draws nothing.
		float per = sweepAngle * progress / max;
		switch (style) {
		case RoundProgressBar.styleStroke:
			roundPaint.setStyle(Paint.Style.STROKE);
			if (per != 0) {
				canvas.drawArc(oval, startAngle, per, false, roundPaint); // 根据进度画圆弧
			}
			break;
		case RoundProgressBar.styleFill:
			roundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			if (per != 0) {
				// useCenter true closes the arc through the centre, so fill style draws a pie
				// slice.
				canvas.drawArc(oval, startAngle, per, true, roundPaint); // 根据进度画圆弧
			}
			break;
		default:
			break;
		}
	}

	public synchronized int getMax() {
		return max;
	}

	/**
	 * 设置进度的最大值
	 * 
	 * @param max
	 */
	public synchronized void setMax(int max) {
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	/**
	 * 获取进度.需要同步
	 * 
	 * @return
	 */
	public synchronized int getProgress() {
		return progress;
	}

	/**
	 * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
	 * 
	 * @param progress
	 */
	public synchronized void setProgress(int progress) {
		// Negative progress throws; values above max are clamped to max instead of rejected.
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			// postInvalidate rather than invalidate lets progress be set from a non-UI thread;
			// synchronized pairs this with getProgress and getMax.
			postInvalidate();
		}
	}

	/**
	 * 设置进度显示的内容
	 * 
	 * @param progressText
	 */
	public void setProgressText(String progressText) {
		this.progressText = progressText;
	}

	/**
	 * 获取圆形的颜色
	 */
	public int getCricleColor() {
		return roundColor;
	}

	public void setCricleColor(int cricleColor) {
		this.roundColor = cricleColor;
	}

	public int getCricleProgressColor() {
		return progressColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.progressColor = cricleProgressColor;
	}

	public int getProgressTextColor() {
		return progressTextColor;
	}

	public void setProgressTextColor(int progressTextColor) {
		this.progressTextColor = progressTextColor;
		this.textMaxColor = textMaxColor;
	}

	public int getTextMaxColor() {
		return textMaxColor;
	}

	public void setTextMaxColor(int textMaxColor) {
		this.textMaxColor = textMaxColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}
}
