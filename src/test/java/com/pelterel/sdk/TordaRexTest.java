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
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.tordarex.home.activity.HomeActivity;
import com.tordarex.home.bean.SdkForceUpdateConfig;
import com.tordarex.home.fragment.PersonalCentraFragment;
import com.tordarex.home.update.DownloadService;
import com.tordarex.home.utils.SaveDataBeanMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;

import stubs.PlatformServer;
import stubs.StartStub;

@RunWith(RobolectricTestRunner.class)
public class TordaRexTest {
	private PlatformServer server;
	private StartStub stub;
	private Activity game;

	@Before
	public void setUp() throws Exception {
		server = new PlatformServer();
		stub = new StartStub(server);
		server.start();
		System.setProperty("jolo.server", server.url());
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		TordaRex.destroy(game);
		server.stop();
		System.clearProperty("jolo.server");
	}

	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.call());
	}

	private void init(String apk) throws Exception {
		SdkForceUpdateConfig config = new SdkForceUpdateConfig();
		config.setUpdateType((byte) 1);
		config.setUpdateTitle("新版本 2.0");
		config.setGameSize("100K");
		config.setDownloadUrl(server.url() + "/download/" + apk);
		server.updateConfig = config;
		Application app = RuntimeEnvironment.getApplication();
		DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
		Intent bind = new Intent(app, DownloadService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app, DownloadService.class), service.onBind(bind));
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		TordaRex.init(game, "g1", "某某游戏公司");
		await(() -> TordaRex.updateDialog != null && TordaRex.updateDialog.isShowing());
	}

	private View dialogView(String id) {
		return TordaRex.updateDialog.findViewById(ResourceUtil.getIdResIDByName(game, id));
	}

	@Test
	public void initSavesCpNameBindsServiceAndShowsUpdate() throws Exception {
		init("game.apk");
		assertEquals("某某游戏公司", CommonPreferences.getData(game, JoloPay.SP_CP_FILE_NAME, "SP_CP_NAME_KEY", ""));
		assertTrue(TordaRex.mBind);
		assertNotNull(TordaRex.downloadBinder);
		assertEquals(View.VISIBLE, dialogView("close_btn").getVisibility());
	}

	@Test
	public void updateDownloadsWholeFileAndOffersInstall() throws Exception {
		byte[] apk = new byte[100 * 1024];
		Arrays.fill(apk, (byte) 7);
		server.files.put("game.apk", apk);
		init("game.apk");
		dialogView("update_sure_tv").performClick();
		final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "game.apk");
		await(() -> "安装".equals(TordaRex.updateDialog.getSureTag()));
		assertEquals(apk.length, file.length());
		assertTrue(TordaRex.updateDialog.getProgress() > 0);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("content://com.tordarex.home.update.fileProvider/download/game.apk", install.getData().toString());
	}

	@Test
	public void failedDownloadLeavesNoFile() throws Exception {
		init("missing.apk");
		final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "missing.apk");
		file.getParentFile().mkdirs();
		assertTrue(file.createNewFile());
		dialogView("update_sure_tv").performClick();
		await(() -> !file.exists());
		await(() -> "下载失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void loginSetsUserAdAndBalance() throws Exception {
		User user = new User();
		user.setUsercode("u1");
		user.setUserName("玩家一");
		server.accounts.put("htc1", user);
		server.balances.put("u1", 1250);
		WebGameEmbedAd ad = new WebGameEmbedAd();
		ad.setAdTitle("活动");
		stub.ad = new SdkAdvInfo();
		stub.ad.setWebGameEmbedAd(ad);
		final Object[] result = new Object[1];
		TordaRex.init(game, "g1", "cp");
		TordaRex.loginHTCAccount("htc1", "n", "e", "t", (what, code, a2, obj) -> result[0] = obj);
		await(() -> result[0] != null);
		assertEquals("玩家一", JoloAccoutUtil.getCurUser().userName);
		assertEquals("u1", server.usercodeOf(JoloAccoutUtil.getSessionId()));
		assertEquals(1250, SaveDataBeanMgr.getInstance().getNewGbao());
		assertEquals("活动", JLSDKAdvInfoDataMgr.getGameAdv().getWebGameEmbedAd().getAdTitle());

		final boolean[] refused = new boolean[1];
		TordaRex.loginHTCAccount("nobody", "n", "e", "t", (what, code, a2, obj) -> refused[0] = obj == null);
		await(() -> refused[0]);
		assertNull(JoloAccoutUtil.getCurUser());
	}

	@Test
	public void homeShowsFourTabsPersonalCentreFirst() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		FragmentTabHost tabs = home.findViewById(android.R.id.tabhost);
		assertEquals(4, tabs.getTabWidget().getTabCount());
		assertTrue(home.getSupportFragmentManager().findFragmentByTag("个人中心") instanceof PersonalCentraFragment);
	}
}
