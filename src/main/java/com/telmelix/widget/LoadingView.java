/*
 * Runs an endless bounce animation. A ShapeLoadingView falls a fixed distance while an indicator
 * image shrinks horizontally, then changes shape and is thrown back up while spinning as the
 * indicator grows back, after which it falls again. The two AnimatorSets start each other from
 * their end listeners, so once the first fall is posted the loop keeps itself going. initLayout
 * must set the fall distance before initAnimation builds the animators, because they capture it as
 * a fixed value.
 */
package com.telmelix.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telmelix.R;
import com.telmelix.utils.DisplayUtils;

@SuppressLint("NewApi")
public class LoadingView extends LinearLayout {

	private static final int ANIMATION_DURATION = 500;
	private ShapeLoadingView mShapeLodingView;
	private ImageView mIndicationView;
	private AnimatorSet mFreeFallAnimatiorSet;
	private AnimatorSet mUpThrowAnimatiorSet;
	/**
	 * Pixel distance of the fall, converted from 82 dp. Both animation sets capture it when they
	 * are built.
	 */
	private int mTranslationYDistance;    //Y轴移动的高度
	private Context mContext;
	
	
	/**
	 * Animation factor. The default value is 1.2.
	 */
	public float factor = 1.2f;

	public LoadingView(Context context) {
		this(context, null);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initLayout();
		// factor is read here for both translation interpolators. Changing it later therefore
		// affects only the rotation interpolator, which reads factor on each rise.
		initAnimation();
	}

	private void initAnimation() {
		initUpThrowAnimation();
		initFreeFallAnimation();
	}

	/**
	 * 初始化下落动画
	 */
	private void initFreeFallAnimation() {
		mFreeFallAnimatiorSet = new AnimatorSet();
		ObjectAnimator freeFallTranslationAnimator = ObjectAnimator.ofFloat(
				mShapeLodingView, "translationY", 0, mTranslationYDistance);
		freeFallTranslationAnimator.setInterpolator(new AccelerateInterpolator(
				factor));

		ObjectAnimator scaleIndication = ObjectAnimator.ofFloat(
				mIndicationView, "scaleX", 1, 0.2f);

		// Each half lasts 500 ms, so a full fall and rise takes 1000 ms and the shape changes once
		// per cycle.
		mFreeFallAnimatiorSet.setDuration(ANIMATION_DURATION);
		mFreeFallAnimatiorSet.playTogether(freeFallTranslationAnimator,
				scaleIndication);
		mFreeFallAnimatiorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// The shape is switched at the bottom, before the rise starts. This way the
				// rotation chosen in onAnimationStart matches the new shape.
				mShapeLodingView.changeShape();
				upThrow();
			}
		});
	}

	private void initUpThrowAnimation() {
		mUpThrowAnimatiorSet = new AnimatorSet();
		ObjectAnimator upThrowTranslationAnimator = ObjectAnimator.ofFloat(
				mShapeLodingView, "translationY", mTranslationYDistance, 0);
		upThrowTranslationAnimator
				.setInterpolator(new DecelerateInterpolator(factor));

		ObjectAnimator scaleIndication = ObjectAnimator.ofFloat(
				mIndicationView, "scaleX", 0.2f, 1f);

		mUpThrowAnimatiorSet.setDuration(ANIMATION_DURATION);
		mUpThrowAnimatiorSet.playTogether(upThrowTranslationAnimator,
				scaleIndication);
		mUpThrowAnimatiorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				freeFall();
			}

			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				startShapeRoteAnimator();
			}

			// The shape view owns the rotation animator, which is started separately with the same
			// 500 ms duration so it runs alongside the rise.
			private void startShapeRoteAnimator() {
				ObjectAnimator roteAnimation = mShapeLodingView
						.getUpThrowRoteAnimation();
				roteAnimation.setDuration(ANIMATION_DURATION);
				roteAnimation
						.setInterpolator(new DecelerateInterpolator(factor));
				roteAnimation.start();
			}
		});
	}

	private void initLayout() {
		View.inflate(mContext, R.layout.load_view, this);
		mShapeLodingView = (ShapeLoadingView) this
				.findViewById(R.id.shapeLoadingView);
		mIndicationView = (ImageView) findViewById(R.id.indication);
		mTranslationYDistance = dip2px(82);
		// The first fall starts 500 ms after construction; from then on, the listeners keep the
		// loop running.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				freeFall();
			}
		}, 500);

	}

	/**
	 * 根据手机分辨率将dp值转换为px
	 */
	private int dip2px(int dpValue) {
		return DisplayUtils.dip2px(getContext(), dpValue);
	}

	/**
	 * 上抛的动画
	 */
	public void upThrow() {
		mUpThrowAnimatiorSet.start();
	}

	/**
	 * 下落的动画
	 */
	public void freeFall() {
		mFreeFallAnimatiorSet.start();
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);

		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			mShapeLodingView.clearAnimation();
		}

		// Showing the view again starts a fresh fall from translation 0.
		if (visibility == View.VISIBLE) {
			freeFall();
		}
	}
}
