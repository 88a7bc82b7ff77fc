/*
 * Draws one line of text, centred both ways in the view, and cuts it with a trailing "..." when it
 * is wider than the view. The setters only store the size, text or colour and call postInvalidate.
 * onDraw then applies them to the shared Paint, truncates the text against the current width and
 * recomputes the baseline on every draw.
 */
package com.galmerex.android.common.widget.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.util.AttributeSet;
import android.view.View;

import com.common.util.Tools;

public class CustomText extends View {

	/**
	 * Text size in pixels. initPaint sets it from 16 dip, and the setter sets it from its dip
	 * argument through Tools.getPixelByDip, with any fraction dropped by the int cast.
	 */
	private float textSize = 0;
	
	private String text = "";
	
	private String shownText = "";
	
	private int textColor = Color.BLACK;
	
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	public CustomText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);		
		initPaint();
	}

	public CustomText(Context context, AttributeSet attrs) {
		super(context, attrs);		
		initPaint();
	}

	public CustomText(Context context) {
		super(context);		
		initPaint();
	}
	
	private void initPaint() {
		paint.setTextAlign(Align.CENTER);
		paint.setColor(textColor);
		textSize = Tools.getPixelByDip(getContext(), 16);
		paint.setTextSize(textSize);		
	}

	/**
	 * 获取字体大小
	 * 
	 * @return
	 */
	public float getTextSize() {
		return textSize;
	}

	/**
	 * 设置字体大小
	 * 
	 * @param textSize
	 */
	public void setTextSize(float textSize) {
		this.textSize = Tools.getPixelByDip(getContext(), (int)textSize);
		postInvalidate();
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		postInvalidate();
	}

	/**
	 * 获取字体色值
	 * 
	 * @return
	 */
	public int getTextColor() {
		return textColor;
	}

	/**
	 * 设置字体色值
	 * 
	 * @param textColor
	 */
	public void setTextColor(ColorStateList textColor) {
		this.textColor = textColor.getDefaultColor();
		postInvalidate();
	}

	/**
	 * 设置字体色值
	 * 
	 * @param textColor
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
		postInvalidate();
	}

	/**
	 * 截断文字，按目前的宽高计算
	 */
	private void truncateText() {
		int count = 0;
		count = paint.breakText(text, true, getWidth(), null);
		shownText = text;
		if (count < text.length()) {
			// Keeps one character fewer than fits, to make room for the ellipsis: if 5 characters
			// of "abcdefgh" fit, the result is "abcd...". Math.max stops a fit of 0 from calling
			// substring(0, -1).
			shownText = text.substring(0, Math.max(count - 1, 0));
			shownText += "...";
		}
	}

	/**
	 * 绘制字体
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		paint.setTextSize(textSize);
		truncateText();
		FontMetrics metrics = paint.getFontMetrics();
		float fontHeight = metrics.bottom - metrics.top;
		// Puts the baseline where the font box is centred. With height 100, top -30 and bottom 8,
		// fontHeight is 38 and y = 100 - 31 - 8 = 61, so the box spans 31 to 69.
		int y = (int) (getHeight() - ((getHeight() - fontHeight) / 2) - metrics.bottom);
		int x = getWidth()/2;
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		canvas.drawText(shownText, x,y, paint);
	}
}
