/*
 * Builds a FragmentTabHost from four arrays in TabDb that are read by the same index: label,
 * normal icon, pressed icon and fragment class. Each tab's indicator is an inflated row whose icon
 * is a StateListDrawable, so a selected or pressed tab swaps to its pressed icon.
 */
package com.tordarex.home.activity;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.tab.TabDb;

/**
 * The SDK's home screen: one tab per entry of TabDb, the personal centre first.
 */
public class HomeActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutResIDByName(this, "activity_home"));
		FragmentTabHost tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must run before any addTab, and it places the tab fragments in the framework's
		// tabcontent container under the support fragment manager.
		tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
		String[] texts = TabDb.getTabsTxt();
		int[] icons = TabDb.getTabsImg(this);
		int[] pressedIcons = TabDb.getTabsImgLight(this);
		Class[] fragments = TabDb.getFragments();
		// The loop is bounded by texts.length, so the icon, pressed-icon and fragment arrays must
		// be at least that long or an index exception follows; the label also serves as the tab's
		// tag.
		for (int i = 0; i < texts.length; i++) {
			tabHost.addTab(tabHost.newTabSpec(texts[i])
					.setIndicator(getTabView(texts[i], icons[i], pressedIcons[i])), fragments[i], null);
		}
	}

	private View getTabView(String text, int icon, int pressedIcon) {
		View view = getLayoutInflater().inflate(ResourceUtil.getLayoutResIDByName(this, "home_tab_item"), null);
		StateListDrawable drawable = new StateListDrawable();
		// A StateListDrawable picks the first state set that matches, so selected and pressed are
		// added first, and the empty set, which matches any state, must stay last as the fallback.
		drawable.addState(new int[] { android.R.attr.state_selected }, getResources().getDrawable(pressedIcon));
		drawable.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(pressedIcon));
		drawable.addState(new int[] {}, getResources().getDrawable(icon));
		((ImageView) view.findViewById(ResourceUtil.getIdResIDByName(this, "home_tab_iv"))).setImageDrawable(drawable);
		((TextView) view.findViewById(ResourceUtil.getIdResIDByName(this, "home_tab_tv"))).setText(text);
		return view;
	}
}
