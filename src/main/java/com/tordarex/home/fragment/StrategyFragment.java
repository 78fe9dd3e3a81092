/*
 * Shows a game guide web page for the current game code in a WebView, with a back button and a
 * share button. onCreateView binds both buttons, builds the start URL and calls init, which
 * restores or loads the page and records each finished URL in PageFinishedURL. Back compares that
 * URL with the start URL to decide between leaving the activity and going back in the page
 * history; share sends it as plain text. State is saved to webViewState on every pause and is
 * restored from it first when the view is rebuilt.
 */
package com.tordarex.home.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.utils.CommonUtils;

public class StrategyFragment extends Fragment {
	
	private WebView webView;
	
	private String webURL ;
	
	private String gamecode ;
	
	/**
	 * Null at construction, since webURL is not yet set when this initializer runs.
	 */
	private String PageFinishedURL = webURL;	//刚开始webView没有访问地址
	
	private Bundle webViewState ;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(ResourceUtil.getLayoutResIDByName(getActivity(), "strategy_fragment"), null );
		gamecode = JoloAccoutUtil.getGameCode() ;
		
		LinearLayout backRL = (LinearLayout) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "back_ll"));
		backRL.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Before any page has finished, PageFinishedURL is null, so the comparison fails
				// and the WebView goes back instead of finishing.
				if ( webURL.equals(PageFinishedURL)) {
					getActivity().finish();
				} else {
					webView.goBack();
				}
			}
		});

		view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "share_tv")).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StringBuffer sB = new StringBuffer() ;
				sB.append("我在玩");
				String playName = CommonUtils.getApplicationName(getActivity()) ;
				sB.append(playName);
				sB.append("游戏最新攻略分享给你");
				// Falls back to the start URL when no page has finished loading yet.
				if(PageFinishedURL == null) {
					PageFinishedURL = webURL;
				}
				sB.append(PageFinishedURL);
				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_TEXT, sB.toString());
				shareIntent.setType("text/plain");
				startActivity(Intent.createChooser(shareIntent, "分享到"));
			}
		});
		webView = (WebView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "strategy_webview"));
		webURL = "https://guides.example/bible.htm?m=index&gamecode=" + gamecode;
		
		init(savedInstanceState);

		return view;
	}
	
	@SuppressLint("SetJavaScriptEnabled") 
	private void init(Bundle savedInstanceState) {
		// webViewState, kept by this fragment instance across view rebuilds, wins over the
		// system's saved state; only when neither exists is the start URL loaded with the account
		// headers.
		if (webViewState != null) {
			webView.restoreState(webViewState);
		} else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		} else {
			
			webView.loadUrl(webURL, JoloAccoutUtil.getHttpHeader());
		}
		
		WebSettings webSettings = webView.getSettings(); 
		webSettings.setAllowFileAccess(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setJavaScriptEnabled(true); 
		webSettings.setDefaultTextEncodingName("utf-8") ; 
		webSettings.setSupportZoom(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); 
		webView.setWebViewClient(new WebViewClient() {
			
			//获取webView加载完成后的url地址
			@Override
			public void onPageFinished(WebView view, String url) {
				PageFinishedURL = url;
				super.onPageFinished(view, url);
			}
		});
	}
	
     @Override
	public void onPause() {
		super.onPause();
		webView.onPause();
		// A new bundle is made on each pause so init restores the latest page.
		webViewState = new Bundle();
		webView.saveState(webViewState);
	}
     /**
      * 保存WebView的状态
      */
	 public void onSaveInstanceState(Bundle outState) {
		 super.onSaveInstanceState(outState);
		 if(webView != null) {
			 webView.saveState(outState);
		 }
	 }
}
