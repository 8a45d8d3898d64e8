/*
 * Draws a semicircular gauge: the upper half of a circle split between two colours at a fraction
 * degree between 0 and 1, with a needle along the split and a hub at the centre.
 * setPositionAndDegree sets the top-left corner, radius and fraction but does not call invalidate.
 */
package com.zenderex.similarface.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenderex.similarface.R;

public class HalfCircleView extends View {
	private int posX;
	private int posY;
	private float degree;
	private int radius;
	private static int HALF_DEGREE =180; 
	private static int WHOLE_DEGREE =360; 
	private static int START_DEGREE =0; 
	
	public HalfCircleView(Context context) {
		super(context);
	}
	
	public HalfCircleView(Context context,AttributeSet attrs) {
		super(context, attrs);
	}
	public HalfCircleView(Context context,AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
	}
	
	public void setPositionAndDegree(int posX,int posY,int radius, Float degree){
		this.posX = posX;
		this.posY = posY;
		this.degree = degree;
		this.radius = radius;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		Paint p = new Paint();
		p.setColor(getResources().getColor(R.color.result_left));
		p.setAntiAlias(true);
		RectF oval1 = new RectF(posX,posY,posX+radius*2,posY+radius*2);	

		// Angles run clockwise from three o'clock, so 180 starts at the left. With degree 0.25,
		// 180 to 225 is painted in the left colour and 225 to 360 in the right.
		canvas.drawArc (oval1, HALF_DEGREE, HALF_DEGREE*degree, true, p);
		
		p.setColor(getResources().getColor(R.color.result_right));
		canvas.drawArc (oval1, HALF_DEGREE*(1+this.degree), HALF_DEGREE*(1-this.degree), true, p);

		p.setColor(getResources().getColor(R.color.result_center));
		p.setStrokeWidth(5);
		// The needle ends at angle pi*(1-degree), with y negated because screen y grows downward.
		// At 0.25 that is 135 degrees, up-left, on the colour boundary.
		canvas.drawLine(posX+radius, posY+radius, 
				(int)(radius*Math.cos(Math.PI *(1-this.degree)))+posX+radius,
				-(int)(radius*Math.sin(Math.PI *(1-this.degree)))+posY+radius,  p);

		canvas.drawCircle(posX+radius, posY+radius, 20, p);
		
	}

}
