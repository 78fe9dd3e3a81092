/*
 * Tests the gift, guide and help tab fragments and the question-request throttle, hosting
 * fragments in a bare FragmentActivity made before each test. Fixtures go into fields of the
 * server StandInTest starts, and await polls while the fragments' requests come back. List counts
 * have 2 taken off for the list's header and footer, leaving the data rows.
 */
package com.tordarex.home.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.bean.ContactConfig;
import com.tordarex.home.bean.GameGift;
import com.tordarex.home.bean.GameQuestion;
import com.tordarex.home.datamgr.GetGameQuestionMgr;
import com.tordarex.home.fragment.GiftFragment;
import com.tordarex.home.fragment.HelpFragment;
import com.tordarex.home.fragment.StrategyFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import stubs.StandInTest;

public class TabsTest extends StandInTest {

	private FragmentActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
	}

	/**
	 * commitNow runs the add at once, so getView is non-null on return; calling it again adds
	 * another fragment to the same container.
	 */
	private View show(Fragment fragment) {
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return fragment.getView();
	}

	private static GameGift gift(String code, String name) {
		GameGift g = new GameGift();
		g.setGameGiftCode(code);
		g.setGiftName(name);
		g.setGiftContent(name + " content");
		g.setTotalNum(5);
		return g;
	}

	@Test
	public void giftTabPagesShowsDetailClaimsCodeAndShowsRefusal() throws Exception {
		// Two gifts a page against three: the first load shows 2 with more to come, and the footer
		// click brings the third and ends the paging.
		server.pageSize = 2;
		server.gifts.addAll(Arrays.asList(gift("A", "新手礼包"), gift("B", "VIP礼包"), gift("C", "节日礼包")));
		server.giftGoods.put("A", new ArrayList<String>(Arrays.asList("CODE-1")));
		final GiftFragment fragment = new GiftFragment();
		final View root = show(fragment);
		final ListView list = view(root, "gift_lv");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() - 2 == 2;
			}
		});
		assertTrue(fragment.hasMoreData(0));
		((com.tordarex.home.ui.widget.xlistview.XListView) list).getFooterView().performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() - 2 == 3;
			}
		});
		assertFalse(fragment.hasMoreData(0));
		// Position 0 is the header, so positions 1 to 3 are the gifts in order and 3 is the third.
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("节日礼包", text(row, "gift_name_tv"));

		// detail of the first gift, then its claim
		list.performItemClick(null, 1, 0);
		assertEquals(View.VISIBLE, view(root, "gift_detail_ll").getVisibility());
		assertEquals("新手礼包", text(root, "gift_detail_name_tv"));
		// The claim button is enabled once the gift's stock has come back; A's single stocked code
		// against the total of 5 set in gift() gives "1/5".
		await(new Callable<Boolean>() {
			public Boolean call() {
				return view(root, "gift_claim_btn").isEnabled() && text(root, "gift_detail_remain_tv").contains("1/5");
			}
		});
		view(root, "gift_claim_btn").performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return text(root, "gift_code_tv").contains("CODE-1");
			}
		});
		assertFalse(view(root, "gift_claim_btn").isEnabled());

		// B has no codes left: the server's refusal is shown
		view(root, "gift_detail_close_tv").performClick();
		// Position 2 is gift B, which has no stocked codes.
		list.performItemClick(null, 2, 0);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return view(root, "gift_claim_btn").isEnabled();
			}
		});
		view(root, "gift_claim_btn").performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return text(root, "gift_code_tv").contains("礼包已领完");
			}
		});
		assertEquals("礼包已领完", ShadowToast.getTextOfLatestToast());
		// After a refusal the button stays enabled, so the claim can be tried again.
		assertTrue(view(root, "gift_claim_btn").isEnabled());
	}

	@Test
	public void guideTabLoadsTheGamesGuideAndSharesIt() {
		View root = show(new StrategyFragment());
		show(new StrategyFragment());
		// The guide URL carries the game code g1 that StandInTest set with setGameCode.
		String url = "https://guides.example/bible.htm?m=index&gamecode=g1";
		WebView web = view(root, "strategy_webview");
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// back steps through this page's own WebView, not the one the later page made
		shadowOf(web).setCanGoBack(true);
		view(root, "back_ll").performClick();
		// With canGoBack true, the back row steps the WebView back exactly once.
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		view(root, "share_tv").performClick();
		// Sharing starts a chooser that wraps the share intent in EXTRA_INTENT, whose text ends
		// with the page URL.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(url));
	}

	@Test
	public void helpTabShowsContactAndQuestionsWithAnswersAndImages() throws Exception {
		server.contactConfig = new ContactConfig();
		server.contactConfig.setQqGroup("123456");
		server.contactConfig.setPhone("400-800-1234");
		GameQuestion q = new GameQuestion();
		q.setQuestionContent("充值没到账");
		q.setFeedbackContent("已补发");
		q.setQuestionTime(1500000000000L);
		q.setQuestionImgs("http://img.example/a.png;http://img.example/b.png");
		// The second question has no answer and no images, so drawing it into the first row's
		// recycled view shows whether anything is left over.
		GameQuestion bare = new GameQuestion();
		bare.setQuestionContent("怎么绑手机");
		bare.setQuestionTime(1500000000000L);
		server.questions.put("u1", new ArrayList<GameQuestion>(Arrays.asList(q, bare)));

		final View root = show(new HelpFragment());
		final ListView list = view(root, "my_question_lv");
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Both the question rows and the contact text are polled, as each is filled from a
				// server answer.
				return list.getAdapter().getCount() - 2 == 2 && text(root, "contact_qq_tv").contains("123456");
			}
		});
		assertTrue(text(root, "contact_phone_tv").contains("400-800-1234"));
		// The config sets no email, so that row is hidden rather than shown empty.
		assertEquals(View.GONE, view(root, "contact_email_tv").getVisibility());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("充值没到账", text(row, "question_tv"));
		assertEquals("已补发", text(row, "answer_tv"));
		// two ";"-separated images: the first two image views get a load, the others none
		assertNotNull(view(row, "question_iv1").getTag());
		assertNotNull(view(row, "question_iv2").getTag());
		assertNull(view(row, "question_iv3").getTag());
		// the row drawn again for a question without images keeps none of the first one's
		row = list.getAdapter().getView(2, row, list);
		assertEquals("怎么绑手机", text(row, "question_tv"));
		assertNull(view(row, "question_iv1").getTag());
	}

	@Test
	public void questionRequestsAreRefusedForTwoSecondsAfterOne() throws Exception {
		final int[] answers = new int[1];
		GetGameQuestionMgr mgr = new GetGameQuestionMgr(new DataManagerCallBack() {
			public void onBack(int what, int arg1, int arg2, Object obj) {
				answers[0]++;
			}
		});
		// The first call is accepted and starts a two-second window in which calls return false:
		// after 1,900 ms it is still refused, after 2,100 ms in all it is accepted.
		assertTrue(mgr.getGameQuestion());
		assertFalse(mgr.getGameQuestion());
		// idleFor advances the emulated clock and runs what falls due, so the window passes
		// without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertFalse(mgr.getGameQuestion());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(mgr.getGameQuestion());
		// Each accepted call answers once through the callback, so two answers are awaited.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return answers[0] == 2;
			}
		});
	}
}
