/*
 * Draws one of three filled shapes sized to the view and steps through them in a fixed cycle:
 * circle, then rectangle, then triangle, then back to circle, starting at circle. It also keeps
 * two rotation animators and hands out the one that suits the current shape when asked.
 */
package com.telmelix.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.telmelix.R;

public class ShapeLoadingView extends View {

	public enum Shape {
		SHAPE_TRIANGLE, SHAPE_RECT, SHAPE_CIRCLE
	}

	private int mWidth;
	private int mHeigth;
	private Paint mPaint;
	private Shape mCureentShape;
	private ObjectAnimator mRectRoteAnimation;
	private ObjectAnimator mDefaultRoteAnimation;

	public ShapeLoadingView(Context context) {
		this(context, null);
	}

	public ShapeLoadingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ShapeLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initData();
	}

	/**
	 * 初始化
	 */
	private void initData() {

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mCureentShape = Shape.SHAPE_CIRCLE;
		initRoteAnimation();

	}

	/**
	 * 初始化旋转动画
	 */
	@SuppressLint("NewApi")
	private void initRoteAnimation() {
		// Both animators run from rotation 0, so each rise starts upright. The rectangle turns 120
		// degrees counterclockwise, and the other shapes turn 180 degrees.
		mRectRoteAnimation = ObjectAnimator.ofFloat(this, "rotation", 0, -120);
		mDefaultRoteAnimation = ObjectAnimator.ofFloat(this, "rotation", 0, 180);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Sizes are refreshed on each measure pass and used by every draw method.
		mHeigth = getMeasuredHeight();
		mWidth = getMeasuredWidth();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		switch (mCureentShape) {
		case SHAPE_TRIANGLE:
			drawTriangle(canvas);
			break;
		case SHAPE_RECT:
			drawRect(canvas);
			break;
		case SHAPE_CIRCLE:
			drawCircle(canvas);
			break;
		default:
			break;
		}

	}

	/**
	 * 画矩形
	 */
	private void drawRect(Canvas canvas) {
		mPaint.setColor(getResources().getColor(R.color.rect));

		canvas.drawRect(0, 0, mWidth, mHeigth, mPaint);
	}

	/**
	 * 画三角形
	 */
	private void drawTriangle(Canvas canvas) {
		mPaint.setColor(this.getResources().getColor(R.color.triangle));
		Path path = new Path();
		// The apex sits at top center and the base runs along the bottom edge. For a 40 by 40
		// view, the points are (20,0), (0,40) and (40,40).
		path.moveTo(mWidth / 2, 0);
		path.lineTo(0, mHeigth);
		path.lineTo(mWidth, mHeigth);
		path.close();
		canvas.drawPath(path, mPaint);
	}

	/**
	 * 画圆
	 */
	private void drawCircle(Canvas canvas) {
		mPaint.setColor(this.getResources().getColor(R.color.circle));
		// The radius is half the width. In a 40 by 40 view, the circle is centered at (20,20) with
		// radius 20.
		canvas.drawCircle(mWidth / 2, mHeigth / 2, mWidth / 2, mPaint);
	}

	public void changeShape() {
		switch (mCureentShape) {
		case SHAPE_TRIANGLE:
			mCureentShape = Shape.SHAPE_CIRCLE;
			break;
		case SHAPE_RECT:
			mCureentShape = Shape.SHAPE_TRIANGLE;
			break;
		case SHAPE_CIRCLE:
			mCureentShape = Shape.SHAPE_RECT;
			break;
		default:
			break;
		}
		// invalidate schedules onDraw so the new shape appears.
		invalidate();
	}

	public ObjectAnimator getUpThrowRoteAnimation() {
		switch (mCureentShape) {
		case SHAPE_RECT:
			return mRectRoteAnimation;
		default:
			return mDefaultRoteAnimation;
		}
	}
}
