package stubs;

import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.OrderRecord;
import com.tordarex.home.bean.req.CancelOrderReq;
import com.tordarex.home.bean.req.GetOrderRecordReq;
import com.tordarex.home.bean.resp.CancelOrderResp;
import com.tordarex.home.bean.resp.GetOrderRecordResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.PlatformServer.UserEndpoint;

/**
 * STAND-IN for the platform's order service: not part of the SDK, compiled for tests and example
 * runs only. The user's orders, paid or unpaid (paged), and the cancel of an unpaid one.
 */
public class OrderStub {

	/** Per usercode; payResult 1 = paid. */
	public final Map<String, List<OrderRecord>> orders = new HashMap<String, List<OrderRecord>>();

	public OrderStub(final PlatformServer server) {
		server.register("getorderrecords", GetOrderRecordReq.class, new UserEndpoint<GetOrderRecordReq>() {
			@Override
			public BaseResp answer(GetOrderRecordReq req, String user) {
				ArrayList<OrderRecord> matching = new ArrayList<OrderRecord>();
				for (OrderRecord order : PlatformServer.listOf(orders, user)) {
					if (isPaid(order) == (req.getPayResult() != null && req.getPayResult() == 1)) {
						matching.add(order);
					}
				}
				PlatformServer.Paged<OrderRecord> paged = server.page(matching, req.getPage());
				GetOrderRecordResp resp = new GetOrderRecordResp();
				resp.setOrderRecordList(paged.items);
				resp.setPage(paged.page);
				return server.ok(resp);
			}
		});
		server.register("cancelorder", CancelOrderReq.class, new UserEndpoint<CancelOrderReq>() {
			@Override
			public BaseResp answer(CancelOrderReq req, String user) throws Exception {
				OrderRecord order = PlatformServer.find(PlatformServer.listOf(orders, user), "getJoloOrderId", req.getJoloOrderId());
				if (order == null || isPaid(order)) {
					return server.no("订单不存在或已支付");
				}
				orders.get(user).remove(order);
				return server.ok(new CancelOrderResp());
			}
		});
	}

	private static boolean isPaid(OrderRecord order) {
		return order.getPayResult() != null && order.getPayResult() == 1;
	}
}
