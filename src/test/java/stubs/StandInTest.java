package stubs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelterel.account.beans.UserBean;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Base of the tests that run against the stand-in server: starts it, points jolo.server at it, and
 * signs in user "u1" of game "g1" with a session the server issued.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

	protected PlatformServer server;
	protected UserBean user;

	@Before
	public void startServer() throws Exception {
		server = new PlatformServer();
		server.start();
		System.setProperty("jolo.server", server.url());
		JoloAccoutUtil.setGameCode("g1");
		user = new UserBean();
		user.usercode = "u1";
		user.sessionid = server.newSession("u1");
		JoloAccoutUtil.setCurUser(user);
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("jolo.server");
	}

	/** Runs the main looper until the condition holds, for 5 s at most. */
	protected static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	protected static <T extends View> T view(View root, String id) {
		return root.findViewById(ResourceUtil.getIdResIDByName(root.getContext(), id));
	}

	protected static <T extends View> T view(Activity activity, String id) {
		return activity.findViewById(ResourceUtil.getIdResIDByName(activity, id));
	}

	protected static String text(View root, String id) {
		return ((TextView) view(root, id)).getText().toString();
	}

	protected static String text(Activity activity, String id) {
		return ((TextView) view(activity, id)).getText().toString();
	}
}
