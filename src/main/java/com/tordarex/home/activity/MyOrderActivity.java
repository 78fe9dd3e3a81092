/*
 * Hosts two order fragments in a ViewPager through a FragmentPagerAdapter backed by a fixed array,
 * and wires each tab label and the back row by resource name.
 */
package com.tordarex.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.fragment.PaidOrderFragment;
import com.tordarex.home.fragment.UnpaidOrderFragment;
import com.tordarex.home.ui.widget.DronwStateBarUtil;

/**
 * My orders: the unpaid page first, the paid page second; a tab title selects its page.
 */
public class MyOrderActivity extends FragmentActivity {

	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutResIDByName(this, "activity_my_order"));
		DronwStateBarUtil.setDronwStateBar(this);
		// The fragments are created once and handed out by position, and getCount is the array
		// length, so 0 and 1 are the only valid pages.
		final Fragment[] pages = { new UnpaidOrderFragment(), new PaidOrderFragment() };
		viewPager = (ViewPager) findViewById(ResourceUtil.getIdResIDByName(this, "my_order_vp"));
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return pages[position];
			}

			@Override
			public int getCount() {
				return pages.length;
			}
		});
		// The page index passed here must match the order of the pages array: 0 is the first
		// fragment and 1 the second.
		selectOnClick("unpaid_tab_tv", 0);
		selectOnClick("paid_tab_tv", 1);
		findViewById(ResourceUtil.getIdResIDByName(this, "back_rl")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Finds the tab by resource name and makes a click switch the pager to the given page; page is
	 * final so the anonymous listener can capture it.
	 */
	private void selectOnClick(String tabId, final int page) {
		TextView tab = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, tabId));
		tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(page);
			}
		});
	}
}
