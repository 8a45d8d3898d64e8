/*
 * Draws a small pie for one facial feature: a circle split by a percentage into two colours, with
 * the feature icon stretched over the whole view. A tap shows a toast with the feature word and
 * the percentage. init must run before the first draw, since onDraw uses the oval and bitmap it
 * creates.
 */
package com.zenderex.similarface.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.zenderex.similarface.R;
import com.zenderex.similarface.constans.PsConstants;

public class OrganSimilarityView extends View {
	private RectF mOval;
	/**
	 * Sized from the screen width at construction, so that width must already be set. At 720 px,
	 * integer division gives radius 40, offset 10 and a 100 by 100 view.
	 */
	private int mRadius = PsConstants.DEVICE_SCREEN_WIDTH / 18;
	private int mOffset =  PsConstants.DEVICE_SCREEN_WIDTH/72;
	private float mDegree;
	private String mOrganWord;
	private Context mContext;
	private static int HALF_DEGREE =180; 
	private static int WHOLE_DEGREE =360; 
	private static int START_DEGREE =0; 
	private int mDrawableId;
	private Bitmap drawBitmap;
	
	public OrganSimilarityView(Context context) {
		super(context);
		mContext = context;
	}
	public OrganSimilarityView(Context context, AttributeSet attrs) {
		super(context,attrs);
		mContext = context;
	}

	public OrganSimilarityView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}
	public void init(final int drawableId,final String organWord,final int degree){
		mDrawableId = drawableId;
		mOrganWord = organWord;
		mOval = new RectF(mOffset,mOffset,mRadius*2+mOffset,mRadius*2+mOffset);
		mDegree = degree;
		drawBitmap  = BitmapFactory.decodeResource(getResources(), mDrawableId);
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the int captured by init, appended straight after the word with no space.
				Toast.makeText(mContext, mOrganWord+degree+"%",Toast.LENGTH_SHORT).show();
			}
			});
	}
	@Override
	protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Ignores the parent's measure specs and always takes the square (radius+offset)*2.
		setMeasuredDimension((mRadius+mOffset)*2,(mRadius+mOffset)*2);
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(getResources().getColor(R.color.result_right));
		// The first slice sweeps mDegree percent of 360 from three o'clock. At 25 it covers 0 to
		// 90 in the right colour, and the rest goes to the left colour.
		canvas.drawArc (mOval,START_DEGREE, this.mDegree*WHOLE_DEGREE/100, true, p);
		
		p.setColor(getResources().getColor(R.color.result_left));
		canvas.drawArc (mOval, this.mDegree*WHOLE_DEGREE/100, (100-this.mDegree)*WHOLE_DEGREE/100, true, p);
		p.setColor(Color.WHITE);
		p.setAntiAlias(true);  
        p.setFilterBitmap(true);  
        // The icon fills the full view bounds; the arcs' oval keeps its offset for the next onDraw.
        RectF bounds = new RectF(0, 0, (mRadius+mOffset)*2, (mRadius+mOffset)*2);
        canvas.drawBitmap(drawBitmap, new Rect(0, 0, drawBitmap.getWidth(), drawBitmap.getHeight()), bounds, p);  
	}

}
