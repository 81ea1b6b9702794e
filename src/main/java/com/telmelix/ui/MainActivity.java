/*
 * Hosts the shop site in a WebView, with native bottom-menu buttons that load fixed pages and
 * native share and exit controls. The start URL comes from a push intent's "url" extra or falls
 * back to GlobalConstant.address, and pushes that arrive while the activity is running are loaded
 * through onNewIntent. Page JavaScript reaches native code through two bridge objects. Picked or
 * captured images come back through onActivityResult, pass through a crop step, and reach the page
 * as base64. Pause and resume are forwarded to the WebView, push and analytics in a fixed order.
 */
package com.telmelix.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.telmelix.R;
import com.telmelix.WebAppInterface;
import com.telmelix.common.JSInterface;
import com.telmelix.utils.AlertDialog;
import com.telmelix.utils.DisplayUtils;
import com.telmelix.utils.GlobalConstant;
import com.telmelix.utils.ImageUtils;
import com.telmelix.utils.NetUtils;
import com.telmelix.widget.LoadingView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class MainActivity extends Activity implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Suffix appended to the internal files directory; the result serves as both the database path
	 * and the app cache path.
	 */
	private String APP_CACHE_DIRNAME = "/temp";

	WebView mWebView;
	ProgressBar mprogressBar;
	TextView tvTitle;
	ImageView ivShare;
	ImageView btnClose;
	LoadingView loadingView;

	private Button btnHome;
	private Button btnSearch;
	private Button btnScore;
	private Button btnPersonal;
	private RelativeLayout rlShadow;
	private SwipeRefreshLayout swipeLayout;

	/**
	 * Set in onCreate before initView runs, because initView ends by loading this URL.
	 */
	private String address;

	/**
	 * Controls the rlShadow overlay, which covers only the first page load; the first
	 * onPageFinished hides it and clears this flag.
	 */
	private boolean isFirst = true;
	/**
	 * Passed to both onPageStart in onResume and onPageEnd in onPause, so each pair reports the
	 * same page name.
	 */
	private String pageName = "main";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		/* 判断网络是否已经连接 */
		if (!NetUtils.isConn(this)) {
			// When NetUtils reports no connection, setNetworkMethod is called, but startup
			// continues and the page load in initView still runs.
			NetUtils.setNetworkMethod(this);
		}
		// 推送消息打开时加载消息带的url
		address = getIntent().hasExtra("url") ? getIntent().getStringExtra("url") : GlobalConstant.address;
		initView();

		// 友盟
		ProgressDialog dialog = new ProgressDialog(this);
        dialog.setTitle("分享");
        dialog.setMessage("正在努力分享中，稍等片刻...");
        // The dialog is stored in the share library's Config.dialog rather than shown here.
        Config.dialog = dialog;
	}

	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	private void initView() {

		// 20 dp converted to pixels gives one square size for all five menu icons;
		// setCompoundDrawables draws using the bounds already set on each drawable, so each icon
		// needs setBounds before it is attached.
		int drawableWidth = DisplayUtils.dip2px(this, 20);
		// 主页
		btnHome = (Button) findViewById(R.id.btn_bottom_menu_main);
		Drawable drawable = getResources().getDrawable(
				R.drawable.bg_home_selector);
		drawable.setBounds(0, 0, drawableWidth, drawableWidth);
		btnHome.setCompoundDrawables(null, drawable, null, null);

		// 搜索
		btnSearch = (Button) findViewById(R.id.btn_bottom_menu_search);
		drawable = getResources().getDrawable(R.drawable.bg_search_selector);
		drawable.setBounds(0, 0, drawableWidth, drawableWidth);
		btnSearch.setCompoundDrawables(null, drawable, null, null);

		// 积分
		btnScore = (Button) findViewById(R.id.btn_bottom_menu_score);
		drawable = getResources().getDrawable(R.drawable.bg_score_selector);
		drawable.setBounds(0, 0, drawableWidth, drawableWidth);
		btnScore.setCompoundDrawables(null, drawable, null, null);

		// 我的
		btnPersonal = (Button) findViewById(R.id.btn_bottom_menu_personal);
		drawable = getResources().getDrawable(R.drawable.bg_personal_selector);
		drawable.setBounds(0, 0, drawableWidth, drawableWidth);
		btnPersonal.setCompoundDrawables(null, drawable, null, null);

		// 分享
		Button btnShare = (Button) findViewById(R.id.btn_bottom_menu_share);
		drawable = getResources().getDrawable(R.drawable.bg_share_selector);
		drawable.setBounds(0, 0, drawableWidth, drawableWidth);
		btnShare.setCompoundDrawables(null, drawable, null, null);

		// Home starts out marked; setButtonSelected moves the mark when another menu button is
		// tapped.
		btnHome.setSelected(true);
		btnHome.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		btnScore.setOnClickListener(this);
		btnPersonal.setOnClickListener(this);

		// btnShare is local, so the share button's view is looked up again here to attach the
		// listener.
		findViewById(R.id.btn_bottom_menu_share).setOnClickListener(this);

		tvTitle = (TextView) findViewById(R.id.net_title);
		rlShadow = (RelativeLayout) findViewById(R.id.rl_main_shadow);
		loadingView = (LoadingView) findViewById(R.id.lv_main_loading);
		mprogressBar = (ProgressBar) findViewById(R.id.mProgress);

		// The view with id btn_home is routed to doShare in onClick, not to the home page.
		ivShare = (ImageView) findViewById(R.id.btn_home);
		// 点击分享
		ivShare.setOnClickListener(this);

		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.srl_main_refresh);
		swipeLayout.setOnRefreshListener(this);

		mWebView = (WebView) findViewById(R.id.main_web_view);
		// 关闭内置缩放控件
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// 加载空白页
		mWebView.loadData("", "text/html", null);

		// 开启缓存

		mWebView.getSettings().setDatabaseEnabled(true);
		// The directory is getFilesDir() plus "/temp", shared by the two settings below.
		String dir = getFilesDir().getAbsolutePath() + APP_CACHE_DIRNAME;
		mWebView.getSettings().setDatabasePath(dir);
		mWebView.getSettings().setAppCachePath(dir);
		mWebView.getSettings().setAppCacheEnabled(true);

		// 添加js调用JavaInterface的方法
		mWebView.addJavascriptInterface(new JSInterface(this), "java");
		// Page scripts reach these as java.choosePics() and Android.showToast(text).
		mWebView.addJavascriptInterface(new WebAppInterface(this), "Android");

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 只在应用内打开商城自己的页面，其它网站交给浏览器，不让它们调用 java 和 Android 接口
				Uri uri = Uri.parse(url);
				// Only URLs whose host matches the host of GlobalConstant.address or of BASIC_URL
				// load in this WebView. Any other URL goes to an ACTION_VIEW intent. For example,
				// "mailto:x" has a null host, fails both equals checks and goes to an external
				// app. Returning true in every case means the WebView never navigates on its own.
				if (Uri.parse(GlobalConstant.address).getHost().equals(uri.getHost())
						|| Uri.parse(GlobalConstant.BASIC_URL).getHost().equals(uri.getHost())) {
					view.loadUrl(url);
				} else {
					try {
						// If no app handles the intent, the exception is caught and the link does
						// nothing.
						startActivity(new Intent(Intent.ACTION_VIEW, uri));
					} catch (ActivityNotFoundException e) {
						// 没有能打开它的应用
					}
				}
				return true;
			}

			// 页面加载完成后调用
			@Override
			public void onPageFinished(WebView view, String url) {
				// 进度条隐藏
				if (isFirst) {
					// Hidden only once; later page loads leave the overlay alone.
					rlShadow.setVisibility(View.GONE);
					isFirst = false;
				}
				mprogressBar.setVisibility(View.GONE);
				// Stops the pull-to-refresh spinner that onRefresh left running.
				swipeLayout.setRefreshing(false);
				super.onPageFinished(view, url);
			}

			// 页面开始加载时调用
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (isFirst) {
					rlShadow.setVisibility(View.VISIBLE);
				}
				// The bar appears at every page start and is hidden in onPageFinished;
				// onProgressChanged fills it from 0 to 100 in between.
				mprogressBar.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Toast.makeText(MainActivity.this, "抱歉，您访问的页面错误，将跳转到首页！",
						Toast.LENGTH_SHORT).show();
			}

		});

		mWebView.setWebChromeClient(new WebChromeClient() {

			// 实现此方法监控加载进度并显示进度条
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mprogressBar.setProgress(newProgress);
			}

			// 实现此方法动态获取加载网页的名称
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// The title bar text follows each page's title as it arrives.
				tvTitle.setText(title);
			}
		});
		// The close icon opens the same exit confirmation that Back shows when there is no web
		// history.
		btnClose = (ImageView) findViewById(R.id.btn_close);
		btnClose.setOnClickListener(this);

		// 加载数据
		mWebView.loadUrl(address);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 已在前台时点开推送消息
		if (intent.hasExtra("url")) {
			// A push tapped while this activity is running loads in the existing WebView; intents
			// without a "url" extra change nothing.
			mWebView.loadUrl(intent.getStringExtra("url"));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		// Two ids lead to doShare: btn_home and the bottom share button. Each menu button loads
		// BASIC_URL plus its path constant and then moves the selection mark.
		switch (v.getId()) {
		case R.id.btn_close:
			// 退出
			showExitDialog();
			break;

		case R.id.btn_home:
			// 分享
			doShare();
			break;

		case R.id.btn_bottom_menu_main:
			// 主页
			mWebView.loadUrl(GlobalConstant.BASIC_URL + GlobalConstant.HOME_URL);
			setButtonSelected(btnHome);
			break;

		case R.id.btn_bottom_menu_search:
			// 搜索
			mWebView.loadUrl(GlobalConstant.BASIC_URL
					+ GlobalConstant.SEARCH_URL);
			setButtonSelected(btnSearch);
			break;

		case R.id.btn_bottom_menu_score:
			// 积分申请
			mWebView.loadUrl(GlobalConstant.BASIC_URL + GlobalConstant.SCORE_URL);
			setButtonSelected(btnScore);
			break;

		case R.id.btn_bottom_menu_personal:
			// 当前用户
			mWebView.loadUrl(GlobalConstant.BASIC_URL
					+ GlobalConstant.PERSONAL_URL);
			setButtonSelected(btnPersonal);
			break;

		case R.id.btn_bottom_menu_share:
			// 分享
			doShare();
			break;
		}
	}

	/**
	 * All four menu buttons are cleared first, so exactly one ends up selected and its selector
	 * drawable shows the active state.
	 */
	private void setButtonSelected(View view) {
		btnHome.setSelected(false);
		btnSearch.setSelected(false);
		btnScore.setSelected(false);
		btnPersonal.setSelected(false);
		view.setSelected(true);
	}

	// Umeng分享
	private void doShare() {
		// The share card uses a fixed remote image and links to GlobalConstant.address, whatever
		// page is currently open.
		UMImage image = new UMImage(this,
				"http://fastdfs.jpush.cn:8080/push01/M00/00/F3/cR8RY1d-ACCAHQJ-AABG1MidLW4982.png");

		// The share panel offers exactly these eight targets; open() shows it over this activity.
		new ShareAction(this)
				.setDisplayList(SHARE_MEDIA.WEIXIN,
						SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
						SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA,
						SHARE_MEDIA.YIXIN, SHARE_MEDIA.YNOTE, SHARE_MEDIA.SMS)
				.withTitle("云汇通，最实在的商城！")
				.withText("云汇通，万种物美价廉商品任你选！消费增值零门槛！").withMedia(image)
				.withTargetUrl(GlobalConstant.address) // 这里是需要分享出去的url
				.open();
	}

	private void showExitDialog() {
		// Confirming finishes the activity, and cancelling only closes the dialog.
		new AlertDialog.Builder(MainActivity.this).setTitle("退出提示").setBtnBg()
				.setContent("你真的要退出吗？").setConfirmText("退出").setCancelText("取消")
				.setOnButtonClickListener(new AlertDialog.OnButtonClickListener() {

					@Override
					public void onConfirmed() {
						MainActivity.this.finish();
					}

					@Override
					public void onCanceled() {

					}
				}).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView's history first; only when there is none does it ask to
		// exit. Every other key keeps its default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 无可返回的页面时弹出退出确认框
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 刷新当前页面 **/
	@Override
	public void onRefresh() {
		// Reloads whatever URL the WebView currently shows, and onPageFinished later stops the
		// spinner.
		mWebView.loadUrl(mWebView.getUrl());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 根据请求代码来作相应的操作
		if (Activity.RESULT_OK != resultCode) {
			try {
				Toast.makeText(this, "没有选择", Toast.LENGTH_SHORT).show();
				return;
			} catch (Exception e) {
				// 忽略
			}
		} else
			switch (requestCode) {

			// 5002 is handled as a gallery pick: the returned content URI goes to the crop step,
			// and a missing intent or URI is skipped.
			case 5002:// 系统相册返回
				try {
					if (data != null && data.getData() != null) {
						ImageUtils.cropImage(MainActivity.this, data.getData());
					}
				} catch (Exception e) {
					Toast.makeText(this, "图片处理失败", Toast.LENGTH_SHORT).show();
				}
				break;
			// 5001 is handled as a camera capture; the photo URI is read from
			// ImageUtils.imageUriFromCamera, not from the result intent.
			case 5001: // 系统相机返回
				try {
					if (ImageUtils.imageUriFromCamera != null) {
						ImageUtils.cropImage(MainActivity.this, ImageUtils.imageUriFromCamera);
					}
				} catch (Exception e) {
					Toast.makeText(this, "图片处理失败", Toast.LENGTH_SHORT).show();
				}
				break;

			// 5003 is the crop result: the cropped image is loaded as a Bitmap from
			// ImageUtils.cropImageUri, encoded to base64 and passed as a quoted string into the
			// page's ImgSaveCallBack function.
			case 5003: // 图片的裁剪结果
				try {
					if (ImageUtils.cropImageUri != null) {
						Bitmap bitmap = MediaStore.Images.Media.getBitmap(
								getContentResolver(), ImageUtils.cropImageUri);
						String base64 = ImageUtils.bitMapBase64(bitmap);
						mWebView.loadUrl("javascript:ImgSaveCallBack('"+ base64 + "')");
					}
				} catch (Exception e) {
					Toast.makeText(this, "图片处理失败", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		/** 必需调用 **/
        super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	@Override
	protected void onPause() {
		// The WebView is paused first, then push and analytics; onResume resumes them in the same
		// order before calling super.
		mWebView.onPause();
		/** 极光推送 **/
		JPushInterface.onPause(this);
		/** 友盟统计页面暂停 **/
		MobclickAgent.onPause(this);
		// Ends the page timing that onPageStart opened in onResume under the same pageName.
		MobclickAgent.onPageEnd(pageName);
		super.onPause();
	}

	@Override
	protected void onResume() {
		mWebView.onResume();
		/** 极光推送,页面重新启动 **/
		JPushInterface.onResume(this);
		/** 友盟页面再次启动 **/
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(pageName);
		super.onResume();
	}
}
