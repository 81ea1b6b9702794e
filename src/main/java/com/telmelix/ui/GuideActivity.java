/*
 * Shows a two-page swipeable intro the first time the app starts, then hands over to MainActivity.
 * The boolean "first" in the private "info" preferences, defaulting to true, picks the path: once
 * it is false, onCreate goes straight to the main screen. Otherwise the views are found, the pager
 * is filled with one ImageView per drawable, and then the listeners are attached, in that order
 * because each later step uses fields set by the earlier one. The enter button appears only on the
 * last page, and tapping it stores first=false before the main screen opens.
 */
package com.telmelix.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telmelix.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {

	private ImageView ivInActivity;
	private ViewPager viewPager;
	private List<ImageView> views;
	/**
	 * Each drawable becomes one pager page; index 1 is the last page with two entries, which the
	 * onPageSelected check relies on.
	 */
	private int[] images = new int[] { R.drawable.im_loding1,R.drawable.im_loding2 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 已经进入过商城，直接打开主页
		if (!getSharedPreferences("info", Context.MODE_PRIVATE).getBoolean("first", true)) {
			startActivity(new Intent(this, MainActivity.class));
			finish();
			// Returning here skips setContentView and the init calls, since this activity is
			// already finishing.
			return;
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_guide);
		initViews();
		initData();
		initListeners();

	}

	private void initListeners() {
		ivInActivity.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences sp=getSharedPreferences("info",Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = sp.edit();
				edit.putBoolean("first", false);
				// commit writes synchronously, so the flag is stored before the main screen
				// starts.
				edit.commit();
				Intent intent = new Intent(GuideActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int position) {
				// Position 1 shows the enter button and any other position hides it; for example,
				// swiping back to page 0 hides it again.
				if (position == 1) {
					ivInActivity.setVisibility(View.VISIBLE);
				} else {
					ivInActivity.setVisibility(View.GONE);
				}
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	public void initViews() {
		ivInActivity = (ImageView) findViewById(R.id.ivInActivity);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
	}

	public void initData() {
		// 填充ViewPager的数据适配器
		views = new ArrayList<ImageView>();
		for (int i = 0; i < images.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setBackgroundResource(images[i]);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			iv.setLayoutParams(params);
			views.add(iv);
			viewPager.setAdapter(new MyViewPagerAdapter());
		}
	}
    class MyViewPagerAdapter extends PagerAdapter{
    	//销毁position
    	public void destroyItem(ViewGroup container, int position, Object object) {
    		// Pages are the prebuilt ImageViews, so destroying one only detaches it and
    		// instantiateItem can attach the same view again later; isViewFromObject compares
    		// identity because instantiateItem returns that view as its key.
    		container.removeView(views.get(position));
    	}
    	
    	
		//初始化position
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = views.get(position);
			container.addView(imageView);
			return imageView;
		}

		public int getCount() {
			return views.size();
		}

		//判断页面视图是否对应该对象
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}
		
    }
}
