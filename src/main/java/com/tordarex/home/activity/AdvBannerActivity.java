/*
 * Shows a web page under a title bar. The launching Intent supplies the URL and title under
 * ADV_BANNER_URL and ADV_BANNER_TITLE. onCreate sets the layout and status bar, then passes both
 * to initView, which fills the title, enables JavaScript and loads the page. Links opened inside
 * the page keep loading in the same WebView, and onBack closes the activity.
 */
package com.tordarex.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.ui.widget.DronwStateBarUtil;

public class AdvBannerActivity extends Activity {
	/**
	 * These are Intent extra keys: a caller must put the page address and the title under these
	 * names.
	 */
	protected static final String ADV_BANNER_URL = "advBannerContent";
	protected static final String ADV_BANNER_TITLE = "advBannerTitle";
	private WebView bannerContentWb;
	private TextView titleTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(ResourceUtil.getLayoutResIDByName(this,
				"activity_adv_banner"));
		DronwStateBarUtil.setDronwStateBar(this);
		Intent intent = getIntent();
		String advBannerUrl = intent.getStringExtra(ADV_BANNER_URL);
		String advBannerTitle = intent.getStringExtra(ADV_BANNER_TITLE);
		initView(advBannerUrl, advBannerTitle);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView(String advBannerUrl, String advBannerTitle) {
		titleTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this,
				"title_tv"));
		titleTv.setText(advBannerTitle);
		bannerContentWb = (WebView) findViewById(ResourceUtil.getIdResIDByName(
				this, "banner_content_wb"));
		WebSettings webSettings = bannerContentWb.getSettings();
		webSettings.setJavaScriptEnabled(true);
		bannerContentWb.loadUrl(advBannerUrl);
		bannerContentWb.setVerticalScrollBarEnabled(false);
		bannerContentWb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	public void onBack(View v) {
		finish();
	}
}
