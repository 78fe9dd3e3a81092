/*
 * Exercises TordaRex start-up, the update download, account login and the home tabs against a
 * server the tests fill. A bare Activity acts as the host game, and tearDown passes it to
 * TordaRex.destroy. init registers the download service's binder with Robolectric before calling
 * TordaRex.init. initWithUpdate adds an update config, waits for the update dialog, and returns
 * the path the download should land at.
 */
package com.pelterel.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.pelterel.account.net.beans.SdkAdvInfo;
import com.pelterel.account.net.beans.User;
import com.pelterel.account.net.beans.WebGameEmbedAd;
import com.pelterel.account.ui.datamgr.JLSDKAdvInfoDataMgr;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.tordarex.home.activity.HomeActivity;
import com.tordarex.home.bean.SdkForceUpdateConfig;
import com.tordarex.home.tab.TabDb;
import com.tordarex.home.update.DownloadService;
import com.tordarex.home.utils.SaveDataBeanMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;

import stubs.StandInTest;
import stubs.StartStub;

public class TordaRexTest extends StandInTest {
	private StartStub stub;
	private Activity game;

	@Before
	public void setUp() {
		stub = new StartStub(server);
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		TordaRex.destroy(game);
	}

	/** Robolectric binds a service only to a binder registered for it. */
	private void init(String cpName) {
		Application app = RuntimeEnvironment.getApplication();
		Intent bind = new Intent(app, DownloadService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app,
				DownloadService.class), Robolectric.buildService(DownloadService.class).create().get().onBind(bind));
		// g1 is the game id. cpName is the value the first test reads back from preferences.
		TordaRex.init(game, "g1", cpName);
	}

	private File initWithUpdate(String apk) throws Exception {
		SdkForceUpdateConfig config = new SdkForceUpdateConfig();
		config.setUpdateType((byte) 1);
		config.setUpdateTitle("新版本 2.0");
		config.setGameSize("100K");
		// The URL points at the server's download path, so the file name decides whether
		// server.files has bytes to serve.
		config.setDownloadUrl(server.url() + "/download/" + apk);
		server.updateConfig = config;
		// Both storage permissions are granted before init, so the update flow runs with them
		// already held.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		init("某某游戏公司");
		// The dialog appears asynchronously, so the helper waits until it exists and is showing.
		await(() -> TordaRex.updateDialog != null && TordaRex.updateDialog.isShowing());
		// the SDK's own folder, which other apps can't replace the package in
		return new File(game.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apk);
	}

	private View dialogView(String id) {
		return view(TordaRex.updateDialog.getWindow().getDecorView(), id);
	}

	@Test
	public void initSavesCpNameBindsServiceAndShowsUpdate() throws Exception {
		initWithUpdate("game.apk");
		assertEquals("某某游戏公司", CommonPreferences.getData(game, JoloPay.SP_CP_FILE_NAME, "SP_CP_NAME_KEY", ""));
		assertTrue(TordaRex.mBind);
		assertNotNull(TordaRex.downloadBinder);
		assertEquals(View.VISIBLE, dialogView("close_btn").getVisibility());
	}

	@Test
	public void updateDownloadsWholeFileAndOffersInstall() throws Exception {
		// The payload is 100 KiB of the byte 7, and the download is compared with it by length.
		byte[] apk = new byte[100 * 1024];
		Arrays.fill(apk, (byte) 7);
		server.files.put("game.apk", apk);
		File file = initWithUpdate("game.apk");
		dialogView("update_sure_tv").performClick();
		// The sure button's tag switches to the install text once the download has completed.
		await(() -> "安装".equals(TordaRex.updateDialog.getSureTag()));
		assertEquals(apk.length, file.length());
		assertTrue(TordaRex.updateDialog.getProgress() > 0);
		// The install intent hands the package over through a content URI from the file provider,
		// and reading it back yields all 102400 bytes.
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.tordarex.home.update.fileProvider", install.getData().getAuthority());
		InputStream in = game.getContentResolver().openInputStream(install.getData());
		assertEquals(apk.length, in.readAllBytes().length);
		in.close();
	}

	@Test
	public void failedDownloadLeavesNoFile() throws Exception {
		// No bytes are registered for missing.apk, so the download fails. A file is created first
		// so the test can check that the failure deletes it.
		File file = initWithUpdate("missing.apk");
		file.getParentFile().mkdirs();
		assertTrue(file.createNewFile());
		dialogView("update_sure_tv").performClick();
		await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(file.exists());
		// Because the download failed, no install activity is started.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void loginSetsUserAdAndBalance() throws Exception {
		User player = new User();
		player.setUsercode("u7");
		player.setUserName("玩家一");
		// The HTC id htc7 maps to user u7, whose server balance is 1250.
		server.accounts.put("htc7", player);
		server.balances.put("u7", 1250);
		WebGameEmbedAd ad = new WebGameEmbedAd();
		ad.setAdTitle("活动");
		stub.ad = new SdkAdvInfo();
		stub.ad.setWebGameEmbedAd(ad);
		init("cp");
		Object[] result = new Object[1];
		// The fourth callback argument is the login result and is non-null on success.
		TordaRex.loginHTCAccount("htc7", "n", "e", "t", (what, code, a2, obj) -> result[0] = obj);
		await(() -> result[0] != null);
		assertEquals("玩家一", JoloAccoutUtil.getCurUser().userName);
		// The session id set by login belongs to u7 on the server.
		assertEquals("u7", server.usercodeOf(JoloAccoutUtil.getSessionId()));
		assertEquals(1250, SaveDataBeanMgr.getInstance().getNewGbao());
		assertEquals("活动", JLSDKAdvInfoDataMgr.getGameAdv().getWebGameEmbedAd().getAdTitle());

		boolean[] refused = new boolean[1];
		// An unknown id calls back with a null obj and leaves no current user.
		TordaRex.loginHTCAccount("nobody", "n", "e", "t", (what, code, a2, obj) -> refused[0] = obj == null);
		await(() -> refused[0]);
		assertNull(JoloAccoutUtil.getCurUser());
	}

	@Test
	public void homeShowsFourTabsPersonalCentreFirst() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		FragmentTabHost tabs = home.findViewById(android.R.id.tabhost);
		assertEquals("个人中心", tabs.getCurrentTabTag());
		String[] texts = TabDb.getTabsTxt();
		// Tabs are visited from last to first, with the main looper idled each time so the
		// fragment transaction commits before the lookup by tag.
		for (int i = 3; i >= 0; i--) {
			tabs.setCurrentTabByTag(texts[i]);
			ShadowLooper.idleMainLooper();
			assertTrue(TabDb.getFragments()[i].isInstance(home.getSupportFragmentManager().findFragmentByTag(texts[i])));
		}
	}
}
