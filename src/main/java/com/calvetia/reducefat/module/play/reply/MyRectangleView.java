/*
 * Draws a rounded rectangle, outlined or filled, with one line of text centred inside it. Colours,
 * fill, text and text size come from XML attributes when inflated or from the setters, and onDraw
 * reads these fields each time it paints.
 */
package com.calvetia.reducefat.module.play.reply;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calvetia.reducefat.R;

public class MyRectangleView extends View {
	int rectangleColor = 0xffcccccc;//整个矩形的颜色
	int textColor = 0xff666666;//矩形中心文字的颜色
	String textStr = "";//矩形中心文字的内容
	boolean bFill = false;//矩形内部是否需要填充颜色
	float textSize = getResources().getDimensionPixelSize(R.dimen.fourteen_text_size);//矩形中心文字的大小

	public MyRectangleView(Context context) {
		super(context);
	}

	public MyRectangleView(Context context, AttributeSet attr) {
		super(context, attr);
		// Attributes are read by index, so positions 0 to 4 must match the order of attributes in
		// the MyRectangleView styleable; any that are missing get the same defaults as the field
		// initialisers.
		TypedArray ta = context.obtainStyledAttributes(attr, R.styleable.MyRectangleView);
		rectangleColor = ta.getColor(0, 0xffcccccc);
		textColor = ta.getColor(1, 0xff666666);
		if (ta.getText(3) != null) textStr = ta.getText(3).toString();
		bFill = ta.getBoolean(2, false);
		textSize = ta.getDimension(4, getResources().getDimensionPixelSize(R.dimen.fourteen_text_size));
		ta.recycle();
	}

	public void setRectangleColor(int rectangleColor) {
		this.rectangleColor = rectangleColor;
	}

	public void settextStr(String textStr) {
		this.textStr = textStr;
	}

	public void setbFill(boolean bFill) {
		this.bFill = bFill;
	}

	public void settextColor(int textColor) {
		this.textColor = textColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint p1 = new Paint();
		p1.setColor(rectangleColor);
		if (bFill) {
			p1.setStyle(Paint.Style.FILL);//填充此矩形内部
		} else {
			p1.setStyle(Paint.Style.STROKE);//不填充此矩形内部
		}
		p1.setAntiAlias(true);// 设置画笔的抗锯齿效果。
		p1.setStrokeWidth(2);
		// The 1-pixel inset is half the 2-pixel stroke, which straddles the path: for a view 100
		// pixels wide the rect runs from 1 to 99 and the stroke covers 0 to 100 exactly.
		float left = 1.0f;
		float top = 1.0f;
		float right = getWidth() - 1.0f;
		float bottom = getHeight() - 1.0f;
		RectF rect = new RectF(left, top, right, bottom);
		canvas.drawRoundRect(rect, getResources().getDimensionPixelSize(R.dimen.footer_padding),getResources().getDimensionPixelSize(R.dimen.footer_padding),p1);

		Paint p2 = new Paint();
		p2.setColor(textColor);
		p2.setAntiAlias(true);
		p2.setTextAlign(Paint.Align.CENTER);

		p2.setTextSize(textSize);
		int x = canvas.getWidth() / 2;
		// Moves the baseline so the glyphs' vertical centre sits on the middle: with height 40,
		// ascent -13 and descent 3, y = 20 - (-10)/2 = 25.
		int y = (int) (canvas.getHeight() / 2 - (p2.descent() + p2.ascent()) / 2);
		canvas.drawText(textStr, x, y, p2);
	}

}
