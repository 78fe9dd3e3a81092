/*
 * Drives the personal area of the home screen and the activities its rows open under Robolectric,
 * with user data put into PersonalStub's maps under "u1", the user StandInTest signs in. Tests
 * seed data, build an activity, click views found by resource name, and poll with await until data
 * fetched in the background reaches the views. An activity opened by a click is built from the
 * intent the shadow recorded as started, so each test follows the app's own intent.
 */
package com.tordarex.home.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelterel.account.activity.BindPhoneActivity;
import com.pelterel.account.activity.ModifyPwdActivity;
import com.pelterel.account.net.beans.SdkAdvInfo;
import com.pelterel.account.net.beans.WebGameEmbedAd;
import com.pelterel.account.ui.datamgr.JLSDKAdvInfoDataMgr;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.tordarex.home.activity.AdvBannerActivity;
import com.tordarex.home.activity.BusinessRecordActivity;
import com.tordarex.home.activity.GBaoExplainActivity;
import com.tordarex.home.activity.HomeActivity;
import com.tordarex.home.activity.MessageActivity;
import com.tordarex.home.bean.TradeRecord;
import com.tordarex.home.bean.UserMsg;
import com.tordarex.home.fragment.PersonalCentraFragment;
import com.tordarex.home.ui.widget.xlistview.XListView;
import com.tordarex.home.utils.SaveDataBeanMgr;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.PersonalStub;
import stubs.StandInTest;
import stubs.StartStub;

/** The personal centre and the screens its rows open, against the stand-in. */
public class PersonalCentreTest extends StandInTest {

	private PersonalStub stub;

	@Before
	public void setUp() {
		// JUnit runs the superclass's @Before method first, so server is already running and u1
		// signed in when this stub is attached to it.
		stub = new PersonalStub(server);
		// user is the object StandInTest passed to setCurUser, so these values become the
		// signed-in user's name and phone.
		user.userName = "玩家一";
		user.bindphone = "13812345678";
	}

	@Test
	public void showsNameMaskedPhoneBalanceAndCounts() throws Exception {
		stub.tradeRecords.put("u1", records(3));
		stub.messages.put("u1", messages(2));
		stub.unreadMsgs.put("u1", 2);
		SaveDataBeanMgr.getInstance().setNewGbao(1250);
		// a pager may mark the page visible before it has a view
		new PersonalCentraFragment().setUserVisibleHint(true);
		final Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Name, phone and balance are asserted without waiting, so they must be on screen once
		// setup() returns; the phone keeps its first three and last four digits, 13812345678
		// giving 138****5678, and setNewGbao(1250) must read as "12".
		assertEquals("玩家一", text(home, "player_name_tv"));
		assertEquals("当前绑定手机号：138****5678", text(home, "bind_phone_num"));
		assertEquals("12", text(home, "gb_balance_count_tv"));
		// The two counts come from the server afterwards, so they are polled: 3 for the three
		// trade records, 2 for u1's unread count.
		await(() -> "3".equals(text(home, "business_balance_count_tv"))
				&& "2".equals(text(home, "message_balance_count_tv")));
	}

	@Test
	public void tradeRecordsComeInTwoPages() throws Exception {
		// Two records a page against three records gives a first page of 2 and a second of 1,
		// which the two awaits count.
		server.pageSize = 2;
		stub.tradeRecords.put("u1", records(3));
		BusinessRecordActivity a = Robolectric.buildActivity(BusinessRecordActivity.class).setup().get();
		final XListView lv = view(a, "business_record_lv");
		await(() -> rows(lv) == 2);
		// Position getHeaderViewsCount() is the first data row after the header views; each
		// record's amount of 1200 is expected to read "+12G宝".
		View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
		assertEquals("+12G宝", ((TextView) row.findViewById(id(a, "g_bao_tv"))).getText().toString());
		lv.getFooterView().performClick();
		await(() -> rows(lv) == 3);
		assertFalse(a.hasMoreData(0));
	}

	@Test
	public void boundPhoneShowsMaskedOnReturnAndEmptyPhoneIsRefused() throws Exception {
		// Cleared before the activity is built, because the phone text is already checked right
		// after setup and must show the bind prompt.
		JoloAccoutUtil.getCurUser().bindphone = null;
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = c.get();
		assertEquals("请绑定手机号", text(home, "bind_phone_num"));
		view(home, "bind_phone_tv").performClick();
		// The bind screen is started for a result, so its intent comes from
		// getNextStartedActivityForResult and the RESULT_OK checked below is the result
		// HomeActivity would get.
		Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
		final BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
		view(bind, "bind_phone_send_btn").performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		assertFalse(bind.isFinishing());
		((EditText) view(bind, "bind_phone_et")).setText("13912345678");
		view(bind, "bind_phone_send_btn").performClick();
		await(() -> bind.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
		assertEquals("13912345678", stub.boundPhones.get("u1"));
		// The test counts on HomeActivity rereading the bound phone on resume, so the new number
		// then shows as 139****5678.
		c.pause().resume();
		assertEquals("当前绑定手机号：139****5678", text(home, "bind_phone_num"));
	}

	@Test
	public void wrongOldPasswordIsRefusedAndTheRightOneChangesIt() throws Exception {
		stub.passwords.put("u1", "old123");
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		view(home, "forget_pwd_tv").performClick();
		final ModifyPwdActivity m = Robolectric.buildActivity(ModifyPwdActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		submit(m, "wrong", "new456");
		// The refusal comes back from the server, so the toast is polled; the screen stays open
		// and the same activity is used for the second try.
		await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(m.isFinishing());
		submit(m, "old123", "new456");
		await(() -> m.isFinishing());
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("new456", stub.passwords.get("u1"));
	}

	@Test
	public void seenMessagesClearTheCount() throws Exception {
		stub.messages.put("u1", messages(2));
		stub.unreadMsgs.put("u1", 2);
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
		final HomeActivity home = c.get();
		await(() -> "2".equals(text(home, "message_balance_count_tv")));
		// The test counts on the message list marking both messages seen once loaded, and on
		// HomeActivity fetching the count again on resume, which then reads 0.
		view(home, "message_ll").performClick();
		MessageActivity m = Robolectric.buildActivity(MessageActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		final ListView lv = view(m, "message_lv");
		await(() -> lv.getAdapter().getCount() == 2);
		c.pause().resume();
		await(() -> "0".equals(text(home, "message_balance_count_tv")));
	}

	@Test
	public void bannerOpensTheAdPageAndGBaoPageShowsTheCpName() throws Exception {
		WebGameEmbedAd embed = new WebGameEmbedAd();
		embed.setAdTitle("周年庆");
		embed.setAdImgSmall(server.url() + "/download/ad.png");
		embed.setAdContent("http://ad.example/page");
		// The ad is served through StartStub's ad field; home is built only after getGameAdv is
		// non-null, so the banner has an ad to open.
		StartStub start = new StartStub(server);
		start.ad = new SdkAdvInfo();
		start.ad.setWebGameEmbedAd(embed);
		JLSDKAdvInfoDataMgr.requestGameAdv(null);
		await(() -> JLSDKAdvInfoDataMgr.getGameAdv() != null);
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Saved after home is built but before the explain page starts, so GBaoExplainActivity
		// must read the name when it opens.
		CommonPreferences.saveData(home, JoloPay.SP_CP_FILE_NAME, "SP_CP_NAME_KEY", "星辰游戏");
		view(home, "banner_iv").performClick();
		AdvBannerActivity adv = Robolectric.buildActivity(AdvBannerActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		assertEquals("周年庆", text(adv, "title_tv"));
		assertEquals("http://ad.example/page", shadowOf((WebView) view(adv, "banner_content_wb")).getLastLoadedUrl());
		view(home, "gb_explain_tv").performClick();
		GBaoExplainActivity g = Robolectric.buildActivity(GBaoExplainActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		assertTrue(text(g, "gbao_explain_content1_tv").contains("星辰游戏"));
	}

	private static List<TradeRecord> records(int n) {
		List<TradeRecord> list = new ArrayList<TradeRecord>();
		for (int i = 0; i < n; i++) {
			TradeRecord r = new TradeRecord();
			r.setRecordType((byte) 2);
			r.setRealAmount(1200);
			r.setOrderDate(0L);
			r.setGameName("game" + i);
			list.add(r);
		}
		return list;
	}

	private static List<UserMsg> messages(int n) {
		List<UserMsg> list = new ArrayList<UserMsg>();
		for (int i = 0; i < n; i++) {
			list.add(new UserMsg("title" + i, "content" + i, 0L));
		}
		return list;
	}

	private static void submit(Activity m, String oldPwd, String newPwd) {
		((EditText) view(m, "old_pwd_et")).setText(oldPwd);
		((EditText) view(m, "new_pwd_et")).setText(newPwd);
		view(m, "modify_pwd_btn").performClick();
	}

	/**
	 * The adapter's count minus the header and footer views the list adds, so only data rows are
	 * counted.
	 */
	private static int rows(ListView lv) {
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	private static int id(Activity a, String name) {
		return ResourceUtil.getIdResIDByName(a, name);
	}

}
