/*
 * Supplies the bottom-tab setup as four parallel arrays: labels, normal icons, pressed icons and
 * fragment classes. Index i in each array describes the same tab, so adding, removing or
 * reordering a tab means changing all four arrays at the same position.
 */
package com.tordarex.home.tab;

import android.content.Context;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.fragment.GiftFragment;
import com.tordarex.home.fragment.HelpFragment;
import com.tordarex.home.fragment.PersonalCentraFragment;
import com.tordarex.home.fragment.StrategyFragment;

public class TabDb {
	public static String [] getTabsTxt(){
		// The labels read personal center, gift packs, guide and help, in tab order.
		String[] words = {"个人中心", "礼包",  "宝典", "帮助"};
		return words;
	}
	
	public static int[] getTabsImg(Context mContext){
		// Resource ids are resolved by drawable name at run time, using the given context.
		int[] ids = {ResourceUtil.getDrawableResIDByName(mContext, "menu_personalcenter"), 
				ResourceUtil.getDrawableResIDByName(mContext, "menu_gift"),
				ResourceUtil.getDrawableResIDByName(mContext, "menu_raiders"),
				ResourceUtil.getDrawableResIDByName(mContext, "menu_helps")};
		return ids;
	}

	public static int[] getTabsImgLight(Context mContext){
		int[] ids = {ResourceUtil.getDrawableResIDByName(mContext, "menu_personalcenter_press"),
				ResourceUtil.getDrawableResIDByName(mContext, "menu_gift_press"),
				ResourceUtil.getDrawableResIDByName(mContext, "menu_raiders_press"),
				ResourceUtil.getDrawableResIDByName(mContext, "menu_helps_press")};
		return ids;
	}

	public static Class[] getFragments(){
		Class[] clz = {PersonalCentraFragment.class,GiftFragment.class,StrategyFragment.class,HelpFragment.class};
		return clz;
	}
}
