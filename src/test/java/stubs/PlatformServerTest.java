package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.jolopay.httpconnect.HttpConnect;
import com.pelterel.jolopay.units.OrderBean;
import com.tordarex.home.bean.ContactConfig;
import com.tordarex.home.net.ContactConfigNetSrc;

import org.junit.Test;

import java.util.concurrent.Callable;

public class PlatformServerTest extends StandInTest {

	@Test
	public void netSrcGetsItsData() throws Exception {
		server.contactConfig = new ContactConfig();
		server.contactConfig.setPhone("400-100");
		final Object[] got = new Object[1];
		ContactConfigNetSrc src = new ContactConfigNetSrc();
		src.setListener(new DataManagerCallBack() {
			@Override
			public void onBack(int what, int arg1, int arg2, Object obj) {
				got[0] = obj;
			}
		});
		src.request();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return got[0] != null;
			}
		});
		assertEquals("400-100", ((ContactConfig) got[0]).getPhone());
	}

	@Test
	public void httpConnectGetsBalanceAndUnknownSessionIsRefused() {
		OrderBean order = new OrderBean();
		order.usercode = "u1";
		order.sessionid = server.newSession("u1");
		server.balances.put("u1", 1200);
		assertEquals(1200, HttpConnect.getAccount(order).getPayAccount().getBalance().intValue());
		// a payment answers unpaid unless the test sets it paid
		assertEquals(PlatformServer.CODE_UNPAID, HttpConnect.checkPayOrder(order, "J1").getResponseCode().intValue());

		order.sessionid = "not-issued";
		assertNull(HttpConnect.getAccount(order));
		assertEquals(90030007, HttpConnect.checkPayOrder(order, "J1").getResponseCode().intValue());
	}
}
