/*
 * Runs the example game under Robolectric against a local PlatformServer and prints what each
 * screen shows. The server's accounts, balance, banner file, pay channel and start-up ad are
 * filled before start. Its URL goes into the jolo.server system property before any activity is
 * built. The run logs in, opens the home screen and pays with the GBAO channel checked, then
 * removes the account and logs in again. Answers arrive on background threads, so steps wait in
 * settle, which drains the main looper.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelterel.account.net.beans.SdkAdvInfo;
import com.pelterel.account.net.beans.User;
import com.pelterel.account.net.beans.WebGameEmbedAd;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloPayActivity;
import com.pelterel.jolopay.bean.PayChannel;
import com.pelterel.jolopay.units.JoloPayChannel;
import com.pelterel.jolopay.views.JoloPayChannelAdapter;
import com.tordarex.home.activity.HomeActivity;
import com.tordarex.home.update.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;

import stubs.CouponStub;
import stubs.OrderStub;
import stubs.PayStub;
import stubs.PersonalStub;
import stubs.PlatformServer;
import stubs.StartStub;

/**
 * Runs the example game under Robolectric against the stand-in server and prints what its screens
 * show. Not part of the test run: {@code mvn -q test -Dtest=ExampleRun} (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
	/**
	 * Kept in a field so the finally block can destroy the game; it stays null if building the
	 * activity throws.
	 */
	private ActivityController<GameActivity> controller;

	@Test
	public void run() throws Exception {
		PlatformServer server = new PlatformServer();
		new PersonalStub(server);
		new CouponStub(server);
		new OrderStub(server);
		new PayStub(server);
		StartStub start = new StartStub(server);
		User player = new User();
		player.setUsercode("p1001");
		player.setUserName("小明");
		player.setBindphone("13812345678");
		// Keyed by the id the game's login button sends; removing this entry later is what makes
		// the second login fail.
		server.accounts.put(GameActivity.ACCOUNT_ID, player);
		server.balances.put("p1001", 8800);
		WebGameEmbedAd ad = new WebGameEmbedAd();
		ad.setAdTitle("新春活动");
		start.ad = new SdkAdvInfo();
		start.ad.setWebGameEmbedAd(ad);
		// A relative path resolves against the working directory, so the run has to start in the
		// example module.
		server.files.put("banner.png", Files.readAllBytes(Paths.get("src/main/res/drawable/jolo_icon.png")));
		PayChannel gbao = new PayChannel();
		gbao.setPayChannelName(JoloPayChannel.GBAO);
		server.payChannels.add(gbao);
		server.start();
		System.setProperty("jolo.server", server.url());
		// The start stub already holds this ad object, so setting its image URL here still changes
		// the ad the stub has.
		ad.setAdImgSmall(server.url() + "/download/banner.png");
		try {
			System.out.println("stand-in server: " + server.url() + ", account " + GameActivity.ACCOUNT_ID
					+ " = 小明 (p1001), G宝 8800 cents");
			// Robolectric binds a service only to a binder registered for it
			Application app = RuntimeEnvironment.getApplication();
			Intent bind = new Intent(app, DownloadService.class);
			// Takes the binder from a separately built DownloadService and registers it for this
			// intent's component, so a bindService for that service gets it.
			shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app,
					DownloadService.class), Robolectric.buildService(DownloadService.class).create().get().onBind(bind));
			controller = Robolectric.buildActivity(GameActivity.class).setup();
			GameActivity game = controller.get();
			settle(500);
			game.loginBtn.performClick();
			// Polls while the status still shows the login text, at most 250 rounds of about 20
			// ms, so roughly five seconds before giving up.
			for (int i = 0; i < 250 && "登录中...".equals(game.status.getText().toString()); i++) {
				settle(20);
			}
			System.out.println("\n== game: " + game.status.getText());

			game.homeBtn.performClick();
			// Robolectric only records the started intent; show builds the screen from it so that
			// the screen actually runs.
			show("home (personal centre)", HomeActivity.class, shadowOf(game).getNextStartedActivity());

			game.payBtn.performClick();
			Activity pay = show("pay", JoloPayActivity.class, shadowOf(game).getNextStartedActivity());
			ListView channels = pay.findViewById(ResourceUtil.getIdResIDByName(pay, "jolopay_channel_lv"));
			for (int i = 0; i < channels.getCount(); i++) {
				Object item = channels.getItemAtPosition(i);
				// Only ViewItem rows whose channel equals GBAO get checked; other row types are
				// skipped.
				if (item instanceof JoloPayChannelAdapter.ViewItem && JoloPayChannel.GBAO.equals(((JoloPayChannelAdapter.ViewItem) item).channel)) {
					channels.setItemChecked(i, true);
				}
			}
			pay.findViewById(ResourceUtil.getIdResIDByName(pay, "jolopay_pay_btn")).performClick();
			settle(1500);
			System.out.println("\n== pay, G宝 channel checked, after 确认支付 (the stand-in answers every payment unpaid)");
			dump(pay.findViewById(ResourceUtil.getIdResIDByName(pay, "jolopay_msg_tv")));

			server.accounts.remove(GameActivity.ACCOUNT_ID);
			game.loginBtn.performClick();
			for (int i = 0; i < 250 && "登录中...".equals(game.status.getText().toString()); i++) {
				settle(20);
			}
			System.out.println("\n== game, account removed from the stand-in: " + game.status.getText()
					+ "; current user: " + JoloAccoutUtil.getCurUser());
		} finally {
			if (controller != null) {
				controller.destroy();
			}
			server.stop();
			System.clearProperty("jolo.server");
		}
	}

	/**
	 * Builds the screen from the intent, waits 1.5 s for its requests, prints a header and its
	 * visible texts, and returns it for further clicks.
	 */
	private static Activity show(String title, Class<? extends Activity> screen, Intent intent) throws Exception {
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle(1500);
		System.out.println("\n== " + title);
		dump(activity.getWindow().getDecorView());
		return activity;
	}

	private static void settle(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		// Runs at least one round even for a small ms; each round sleeps 20 ms and then runs the
		// main looper's due tasks, so settle(500) makes about 25 rounds.
		do {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		} while (System.currentTimeMillis() < end);
	}

	/** Prints every shown text: "  view-id: text". */
	private static void dump(View view) {
		// A hidden or gone view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// A view without a positive id prints "-" instead of an entry name.
			String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
			System.out.println("  " + id + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				dump(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
