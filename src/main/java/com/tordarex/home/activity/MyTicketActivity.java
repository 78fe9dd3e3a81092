/*
 * Holds three coupon fragments in a ViewPager over a fixed array and maps three tab views, in the
 * same order, to pages 0 to 2. The coupon-centre button starts TicketCenterActivity through the
 * usable fragment, so the result is delivered to that fragment's onActivityResult under
 * USABLE_TICKET_REQUESTCODE rather than to this activity.
 */
package com.tordarex.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.fragment.TicketStoreFragment;
import com.tordarex.home.fragment.TicketUnusableFragment;
import com.tordarex.home.fragment.TicketUsableFragment;
import com.tordarex.home.ui.widget.DronwStateBarUtil;

/**
 * My coupons: usable, no longer usable and the ticket store, one page each. The coupon centre is
 * started through the usable page, so a claim made there reloads it.
 */
public class MyTicketActivity extends FragmentActivity {

	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutResIDByName(this, "activity_my_ticket"));
		DronwStateBarUtil.setDronwStateBar(this);
		// Kept in its own final variable because the coupon-centre click handler below must start
		// the activity from this exact instance.
		final TicketUsableFragment usableFragment = new TicketUsableFragment();
		final Fragment[] pages = { usableFragment, new TicketUnusableFragment(), new TicketStoreFragment() };
		viewPager = (ViewPager) findViewById(ResourceUtil.getIdResIDByName(this, "my_ticket_vp"));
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
		// The tab ids are in page order, so index i selects pages[i]; reordering one array without
		// the other links tabs to the wrong pages.
		String[] tabs = { "usable_tab_tv", "unusable_tab_tv", "store_tab_tv" };
		for (int i = 0; i < tabs.length; i++) {
			// A fresh final copy on each pass gives every listener its own page index.
			final int page = i;
			findViewById(ResourceUtil.getIdResIDByName(this, tabs[i])).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(page);
				}
			});
		}
		findViewById(ResourceUtil.getIdResIDByName(this, "ticket_center_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				usableFragment.startActivityForResult(new Intent(MyTicketActivity.this, TicketCenterActivity.class),
						TicketUsableFragment.USABLE_TICKET_REQUESTCODE);
			}
		});
		findViewById(ResourceUtil.getIdResIDByName(this, "back_rl")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
