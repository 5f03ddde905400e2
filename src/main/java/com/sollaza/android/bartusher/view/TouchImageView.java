/*
 * Lets the user pan with one finger and pinch-zoom a bitmap drawn through a matrix, while keeping
 * the picture inside the view. onMeasure fits the bitmap to the view, centres it, resets the zoom
 * to 1 and derives the content size and translation limits. The touch listener and ScaleListener
 * then both edit the same imgMatrix, reading its translation back into matrixValues to clamp it. A
 * touch that ends within 3 pixels of where it started on each axis is reported as a click.
 * onMeasure divides by the bitmap size recorded in setImageBitmap.
 */
package com.sollaza.android.bartusher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class TouchImageView extends AppCompatImageView{
	Matrix imgMatrix = new Matrix();
	
	//modes
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	/**
	 * DRAG lasts from a down to the next up or pointer-up; a pinch sets ZOOM, which stops the move
	 * branch from panning.
	 */
	int touchMode = NONE;
	
	/**
	 * lastTouch follows each drag step; startTouch keeps the down position for the tap test.
	 */
	PointF lastTouch = new PointF();
	PointF startTouch = new PointF();
	
	/**
	 * Zoom is relative to the fitted size from onMeasure, so 1 means the whole picture fits the
	 * view.
	 */
	float minZoom = 1f, maxZoom = 3f;
	float currentZoom = 1f;
	
	float[] matrixValues; //Holds the matrix values read back for clamping the translation
	
	ScaleGestureDetector scaleDetector;
	Context touchContext;
	
	//The offset
	float offsetY, offsetX;
	
	float viewWidth;
	float viewHeight;
	
	/**
	 * Works out to scaled content size minus view size, so the translation is kept within
	 * [-maxTranslateX, 0]. With a 1000 px wide view, no offset and zoom 2 this is 1000.
	 */
	float maxTranslateX;
	float maxTranslateY;
	
	float contentWidth;
	float contentHeight;
	
	float bitmapWidth;
	float bitmapHeight;
	
	public TouchImageView(Context context)
	{
		super(context);
		sharedConstructing(context);
	}
	
	public TouchImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		sharedConstructing(context);
	}
	
	private void sharedConstructing(Context context)
	{
		super.setClickable(true);
		this.touchContext = context;
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		
		//Start with a one-pixel translation
		imgMatrix.setTranslate(1f, 1f);
		matrixValues = new float[9];
		this.setImageMatrix(imgMatrix);
		this.setScaleType(ScaleType.MATRIX);
		
		//Set up touch listener
		this.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// The detector sees every event first, so a starting pinch can switch touchMode to
				// ZOOM before the switch below runs.
				scaleDetector.onTouchEvent(event);
				//Read current translation
				imgMatrix.getValues(matrixValues);
				float x = matrixValues[Matrix.MTRANS_X];
				float y = matrixValues[Matrix.MTRANS_Y];
				PointF curPoint = new PointF(event.getX(), event.getY());
				
				switch(event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						//Set the starting point and the current point
						lastTouch.set(event.getX(), event.getY());
						startTouch.set(lastTouch);
						touchMode = DRAG;
					break;
					
					case MotionEvent.ACTION_MOVE:
						//If draging, modify content and make sure it stays within image area or in center
						if(touchMode == DRAG)
						{
							//Will have to pan if scaling
							float deltaX = curPoint.x - lastTouch.x;
							float deltaY = curPoint.y - lastTouch.y;
							// The rounded scaled content size picks which axes may pan: content
							// narrower than the view loses horizontal motion and only y is
							// clamped; content shorter than the view loses vertical motion;
							// otherwise both axes are clamped.
							float fixTransX = Math.round(contentWidth * currentZoom);
							float fixTransY = Math.round(contentHeight * currentZoom);
							if(fixTransX < viewWidth)
							{
								deltaX = 0;
								// With y = -100 and deltaY = 150 the sum is 50 > 0, so deltaY
								// becomes 100 and the top edge stops at 0.
								if(y + deltaY > 0)
									deltaY = -y;
								else if(y + deltaY < -maxTranslateY)
									deltaY = -(y + maxTranslateY);
							}
							else if(fixTransY < viewHeight)
							{
								deltaY = 0;
								if(x + deltaX > 0)
									deltaX = -x;
								else if(x + deltaX < -maxTranslateX)
									deltaX = -(x + maxTranslateX);
							}
							else
							{
	
								if(x + deltaX > 0)
									deltaX = -x;
								else if(x + deltaX < -maxTranslateX)
									deltaX = -(x + maxTranslateX);
		
								if(y + deltaY > 0)
									deltaY = -y;
								else if(y + deltaY < -maxTranslateY)
									deltaY = -(y + maxTranslateY);
							}
		
							imgMatrix.postTranslate(deltaX, deltaY);
							// Moving lastTouch only after applying the step keeps each delta
							// relative to the previous event.
							lastTouch.set(curPoint.x, curPoint.y);
						}
	
					break;
	
					// Lifting one finger of a pinch ends the gesture, so the remaining finger does
					// not pan until a new down.
					case MotionEvent.ACTION_POINTER_UP:
						touchMode = NONE;
						break;
	
					case MotionEvent.ACTION_UP:
						touchMode = NONE;
						int xDiff = (int) Math.abs(curPoint.x - startTouch.x);
						int yDiff = (int) Math.abs(curPoint.y - startTouch.y);
						if(xDiff < 3 && yDiff < 3)
							performClick();
						break;
				}
				//Fit the matrix
				setImageMatrix(imgMatrix);
				
				invalidate();
				return true;
			}
		});
		
	}
	
	@Override
	public void setImageBitmap(Bitmap bmp)
	{
		super.setImageBitmap(bmp);
		if(bmp != null)
		{
			bitmapWidth = bmp.getWidth();
			bitmapHeight = bmp.getHeight();
		}
	}
	
	public void setMaxZoom(float amount)
	{
		maxZoom = amount;
	}
	
	@Override
	protected void onMeasure(int w, int h)
	{
		super.onMeasure(w, h);
		// The spec size is taken regardless of the measure mode.
		viewWidth = MeasureSpec.getSize(w);
		viewHeight = MeasureSpec.getSize(h);
		
		// For a 500x1000 bitmap in a 1000x1000 view the scale is min(2, 1) = 1, giving offsetX
		// 250, offsetY 0 and content 500x1000.
		float scalePic = Math.min(viewWidth / bitmapWidth, viewHeight / bitmapHeight);
		// setScale replaces the whole matrix, so any pan or zoom is discarded on every measure.
		imgMatrix.setScale(scalePic, scalePic);
		setImageMatrix(imgMatrix);
		currentZoom = 1f;
		
		//Center the image
		offsetY = viewHeight - scalePic * bitmapHeight;
		offsetX = viewWidth - scalePic * bitmapWidth;
		offsetY /= 2;
		offsetX /= 2;
		imgMatrix.postTranslate(offsetX, offsetY);
		
		contentWidth = viewWidth - 2.0f * offsetX;
		contentHeight = viewHeight - 2.0f * offsetY;
		
		maxTranslateX = (viewWidth * currentZoom) - viewWidth - 2.0f * offsetX * currentZoom;
		maxTranslateY = (viewHeight * currentZoom) - viewHeight - 2.0f * offsetY * currentZoom;
		
		setImageMatrix(imgMatrix);
	}
	
	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
	{
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector)
		{
			touchMode = ZOOM;
			return true;
		}
		
		@Override
		public boolean onScale(ScaleGestureDetector detector)
		{
			float curScale = detector.getScaleFactor();
			float prevZoom = currentZoom;
			// With zoom 2.8 and factor 1.2 the result 3.36 exceeds 3, so zoom becomes 3 and
			// curScale 3 / 2.8, about 1.07, scaling only up to the limit.
			currentZoom *= curScale;
			if(currentZoom > maxZoom)
			{
				currentZoom = maxZoom;
				curScale = maxZoom / prevZoom;
			}
			else if(currentZoom < minZoom)
			{
				currentZoom = minZoom;
				curScale = minZoom / prevZoom;
			}
			maxTranslateX = (viewWidth * currentZoom) - viewWidth - 2.0f * offsetX * currentZoom;
			maxTranslateY = (viewHeight * currentZoom) - viewHeight - 2.0f * offsetY * currentZoom;
			
			// While the content does not fill the view on some axis it is scaled about the view
			// centre; once it fills both axes it scales about the fingers' focus.
			if(contentWidth * currentZoom <= viewWidth || contentHeight * currentZoom <= viewHeight)
			{
				imgMatrix.postScale(curScale, curScale, viewWidth / 2.0f, viewHeight / 2.0f);
				// Only shrinking can pull an edge inward past the view border, so the translation
				// is clamped only then.
				if(curScale < 1.0f)
				{
					imgMatrix.getValues(matrixValues);
					float x = matrixValues[Matrix.MTRANS_X];
					float y = matrixValues[Matrix.MTRANS_Y];
					if(curScale < 1.0f)
					{
						if(Math.round(contentWidth * currentZoom) < viewWidth)
						{
							if(y < -maxTranslateY)
								imgMatrix.postTranslate(0f, -(y + maxTranslateY));
							else if(y > 0)
								imgMatrix.postTranslate(0f, -y);
						}
						else
						{
							if(x < -maxTranslateX)
								imgMatrix.postTranslate(-(x + maxTranslateX), 0f);
							else if(x > 0)
								imgMatrix.postTranslate(-x, 0f);
						}
					}
				}
			}
			else
			{
				imgMatrix.postScale(curScale, curScale, detector.getFocusX(), detector.getFocusY());
				imgMatrix.getValues(matrixValues);
				float x = matrixValues[Matrix.MTRANS_X];
				float y = matrixValues[Matrix.MTRANS_Y];
				if(curScale < 1.0f)
				{
					if(x < -maxTranslateX)
						imgMatrix.postTranslate(-(x + maxTranslateX), 0);
					else if(x > 0)
						imgMatrix.postTranslate(-x, 0);
					
					if(y < -maxTranslateY)
						imgMatrix.postTranslate(0f, -(y + maxTranslateY));
					else if(y > 0)
						imgMatrix.postTranslate(0, -y);
				}
			}
			
			// Returning true tells the detector the factor was used, so the next factor is
			// measured from this span.
			return true;
		}
	}
}
