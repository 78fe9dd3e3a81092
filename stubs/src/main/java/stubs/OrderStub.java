package stubs;

import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.OrderRecord;
import com.tordarex.home.bean.req.CancelOrderReq;
import com.tordarex.home.bean.req.GetOrderRecordReq;
import com.tordarex.home.bean.resp.CancelOrderResp;
import com.tordarex.home.bean.resp.GetOrderRecordResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the platform's order service: not part of the SDK, compiled for tests and example
 * runs only. Answers the order list (paid or unpaid, paged) and the cancel of an unpaid order from
 * {@link #orders}, per user, to sessions the server issued.
 */
public class OrderStub {

	/** Each user's orders by user code; payResult 1 = paid. */
	public final Map<String, List<OrderRecord>> orders = new HashMap<String, List<OrderRecord>>();

	public OrderStub(final PlatformServer server) {
		server.register("getorderrecords", GetOrderRecordReq.class, new PlatformServer.Endpoint() {
			@Override
			public BaseResp answer(Object o) {
				GetOrderRecordReq req = (GetOrderRecordReq) o;
				if (!server.isSession(req.getSessionid())) {
					return server.refuse(GetOrderRecordResp.class);
				}
				ArrayList<OrderRecord> matching = new ArrayList<OrderRecord>();
				for (OrderRecord order : ordersOf(server.usercodeOf(req.getSessionid()))) {
					if (isPaid(order) == (req.getPayResult() != null && req.getPayResult() == 1)) {
						matching.add(order);
					}
				}
				PlatformServer.Paged<OrderRecord> paging = server.page(matching, req.getPage());
				GetOrderRecordResp resp = new GetOrderRecordResp();
				resp.setOrderRecordList(paging.items);
				resp.setPage(paging.page);
				return server.ok(resp);
			}
		});
		server.register("cancelorder", CancelOrderReq.class, new PlatformServer.Endpoint() {
			@Override
			public BaseResp answer(Object o) {
				CancelOrderReq req = (CancelOrderReq) o;
				if (!server.isSession(req.getSessionid())) {
					return server.refuse(CancelOrderResp.class);
				}
				Iterator<OrderRecord> it = ordersOf(server.usercodeOf(req.getSessionid())).iterator();
				while (it.hasNext()) {
					OrderRecord order = it.next();
					if (!isPaid(order) && order.getJoloOrderId().equals(req.getJoloOrderId())) {
						it.remove();
						return server.ok(new CancelOrderResp());
					}
				}
				return server.error(CancelOrderResp.class, PlatformServer.CODE_REFUSED, "订单不存在或已支付");
			}
		});
	}

	private List<OrderRecord> ordersOf(String usercode) {
		List<OrderRecord> list = orders.get(usercode);
		return list == null ? new ArrayList<OrderRecord>() : list;
	}

	private static boolean isPaid(OrderRecord order) {
		return order.getPayResult() != null && order.getPayResult() == 1;
	}
}
