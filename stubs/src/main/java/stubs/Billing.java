package stubs;

import static stubs.PlatformServer.find;
import static stubs.PlatformServer.listOf;
import static stubs.PlatformServer.val;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.jolopay.bean.CheckOrderReq;
import com.pelterel.jolopay.bean.CheckOrderResp;
import com.pelterel.jolopay.bean.DirectPayReq;
import com.pelterel.jolopay.bean.DirectPayResp;
import com.pelterel.jolopay.bean.GetOrderDetailsReq;
import com.pelterel.jolopay.bean.GetOrderDetailsResp;
import com.pelterel.jolopay.bean.GetPayAccountReq;
import com.pelterel.jolopay.bean.GetPayAccountResp;
import com.pelterel.jolopay.bean.GetPayChannelsReq;
import com.pelterel.jolopay.bean.GetPayChannelsResp;
import com.pelterel.jolopay.bean.PayAccount;
import com.pelterel.jolopay.bean.PayChannel;
import com.pelterel.jolopay.bean.PayOrderReq;
import com.pelterel.jolopay.bean.PayOrderResp;
import com.pelterel.jolopay.bean.RechargeReq;
import com.pelterel.jolopay.bean.RechargeResp;
import com.pelterel.jolopay.units.JoloPayChannel;
import com.tordarex.home.bean.CouponNumber;
import com.tordarex.home.bean.GameTicket;
import com.tordarex.home.bean.GameTicketNumber;
import com.tordarex.home.bean.req.BuyGameTicketReq;
import com.tordarex.home.bean.resp.BuyGameTicketResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import stubs.PlatformServer.UserEndpoint;

/**
 * STAND-IN for the platform's billing service: not part of the SDK, compiled for tests and example
 * runs only. HttpConnect's calls; payments answer unpaid unless {@link PlatformServer#paid}.
 */
final class Billing {

	private final PlatformServer server;
	/** usercode + "\n" + joloOrderId → the order's result. */
	private final Map<String, CheckOrderResp> orders = new HashMap<String, CheckOrderResp>();

	Billing(PlatformServer server) {
		this.server = server;
		server.register("getPayChannels", GetPayChannelsReq.class, new UserEndpoint<GetPayChannelsReq>() {
			@Override
			public BaseResp answer(GetPayChannelsReq req, String user) {
				GetPayChannelsResp resp = new GetPayChannelsResp();
				resp.setPayChannelList(new ArrayList<PayChannel>(server.payChannels));
				return server.ok(resp);
			}
		});
		server.register("getPayAccount", GetPayAccountReq.class, new UserEndpoint<GetPayAccountReq>() {
			@Override
			public BaseResp answer(GetPayAccountReq req, String user) {
				PayAccount account = new PayAccount();
				account.setBalance(balance(user));
				GetPayAccountResp resp = new GetPayAccountResp();
				resp.setPayAccount(account);
				return server.ok(resp);
			}
		});
		server.register("getOrderDetail", GetOrderDetailsReq.class, new UserEndpoint<GetOrderDetailsReq>() {
			@Override
			public BaseResp answer(GetOrderDetailsReq req, String user) {
				return orderDetail(user, val(req.getAmount()));
			}
		});
		pay("directpay", DirectPayReq.class, new UserEndpoint<DirectPayReq>() {
			@Override
			public BaseResp answer(DirectPayReq req, String user) throws Exception {
				GameTicketNumber ticket = null;
				if ("6_TICKET".equalsIgnoreCase(req.getPayChannel())) {
					ticket = find(listOf(server.userTickets, user), "getTicketNumber", req.getTicketNumber());
					if (ticket == null || ticket.getRealAmount() < val(req.getAmount())) {
						return server.no("游戏券不可用");
					}
				}
				if (req.getCouponNumber() != null && req.getCouponNumber().length() > 0) {
					CouponNumber coupon = find(listOf(server.userCoupons, user), "getCouponNumber", req.getCouponNumber());
					if (coupon == null || !isHeld(coupon, System.currentTimeMillis())) {
						return server.no("代金券不可用");
					}
					coupon.setCouponStatus((byte) 2);
				}
				if (ticket != null) {
					server.userTickets.get(user).remove(ticket);
				}
				DirectPayResp resp = new DirectPayResp();
				resp.setJoloOrderId(order(user, req.getOrderString(), req.getSign()));
				return server.ok(resp);
			}
		});
		pay("payOrder", PayOrderReq.class, new UserEndpoint<PayOrderReq>() {
			@Override
			public BaseResp answer(PayOrderReq req, String user) {
				if (!take(user, req.getPayChannel(), val(req.getAmount()))) {
					return server.no("G宝余额不足");
				}
				PayOrderResp resp = new PayOrderResp();
				resp.setBalance(balance(user));
				resp.setJoloOrderId(order(user, req.getOrderString(), req.getSign()));
				resp.setOrderString(req.getOrderString());
				resp.setSign(req.getSign());
				return server.ok(resp);
			}
		});
		pay("recharge", RechargeReq.class, new UserEndpoint<RechargeReq>() {
			@Override
			public BaseResp answer(RechargeReq req, String user) {
				if (!Byte.valueOf((byte) 2).equals(req.getRechargeType())) {
					server.balances.put(user, balance(user) + val(req.getAmount()));
				}
				RechargeResp resp = new RechargeResp();
				resp.setJoloOrderId(order(user, req.getOrderString(), null));
				return server.ok(resp);
			}
		});
		pay("buygameticket", BuyGameTicketReq.class, new UserEndpoint<BuyGameTicketReq>() {
			@Override
			public BaseResp answer(BuyGameTicketReq req, String user) throws Exception {
				GameTicket sale = find(server.ticketsOnSale, "getTicketCode", req.getTicketCode());
				if (sale == null) {
					return server.no("游戏券不存在");
				}
				if (!take(user, req.getPayChannel(), sale.getPrice() != null ? sale.getPrice() : val(req.getAmount()))) {
					return server.no("G宝余额不足");
				}
				GameTicketNumber ticket = new GameTicketNumber();
				ticket.setTicketNumber(server.nextId("T"));
				ticket.setRealAmount(val(sale.getRealAmount()));
				if (sale.getValidDays() != null) {
					ticket.setTicketEndTime(System.currentTimeMillis() + sale.getValidDays() * 86400000L);
				}
				listOf(server.userTickets, user).add(ticket);
				BuyGameTicketResp resp = new BuyGameTicketResp();
				resp.setJoloOrderId(order(user, req.getOrderString(), null));
				return server.ok(resp);
			}
		});
		pay("checkOrder", CheckOrderReq.class, new UserEndpoint<CheckOrderReq>() {
			@Override
			public BaseResp answer(CheckOrderReq req, String user) {
				CheckOrderResp order = orders.get(user + "\n" + req.getJoloOrderId());
				return order == null ? server.no("订单不存在") : server.ok(order);
			}
		});
	}

	private <Q> void pay(String segment, Class<Q> reqClass, final UserEndpoint<Q> e) {
		server.register(segment, reqClass, new UserEndpoint<Q>() {
			@Override
			public BaseResp answer(Q req, String user) throws Exception {
				return server.paid ? e.answer(req, user) : server.error(PlatformServer.CODE_UNPAID, "未支付");
			}
		});
	}

	/** The user's coupons: usable (1), below the threshold (5), not yet valid (7). */
	private GetOrderDetailsResp orderDetail(String user, int amount) {
		long now = System.currentTimeMillis();
		ArrayList<com.pelterel.jolopay.bean.CouponNumber> list = new ArrayList<com.pelterel.jolopay.bean.CouponNumber>();
		CouponNumber best = null;
		int usable = 0;
		for (CouponNumber c : listOf(server.userCoupons, user)) {
			if (!isHeld(c, now)) {
				continue;
			}
			int full = c.getCouponType() != null && c.getCouponType() == 2 ? 0 : val(c.getFullAmount());
			int status = c.getCouponValidStartTime() != null && c.getCouponValidStartTime() > now ? 7
					: full > amount ? 5 : 1;
			com.pelterel.jolopay.bean.CouponNumber item = new com.pelterel.jolopay.bean.CouponNumber();
			item.setCouponNumber(c.getCouponNumber());
			item.setCouponTitle(c.getCouponTitle());
			item.setCouponStatusDes(status);
			item.setFullAmount(full);
			item.setDeductionAmount(val(c.getDeductionAmount()));
			item.setCouponValidStartTime(c.getCouponValidStartTime() == null ? 0L : c.getCouponValidStartTime());
			item.setCouponValidEndTime(c.getCouponValidEndTime() == null ? 0L : c.getCouponValidEndTime());
			list.add(item);
			if (status == 1) {
				usable++;
				if (best == null || val(c.getDeductionAmount()) > val(best.getDeductionAmount())) {
					best = c;
				}
			}
		}
		GetOrderDetailsResp resp = new GetOrderDetailsResp();
		resp.setCouponsAvailable((short) (usable > 0 ? 1 : 0));
		resp.setCouponNumber(best == null ? null : best.getCouponNumber());
		resp.setDefaultCouponAmount(best == null ? 0 : val(best.getDeductionAmount()));
		resp.setUsableCouponQuantity(usable);
		resp.setUserCouponList(list);
		resp.setOrderDetails(server.orderDetails);
		return server.ok(resp);
	}

	/** Held, not used and not expired. */
	private static boolean isHeld(CouponNumber c, long now) {
		return c.getCouponStatus() != null && c.getCouponStatus() == 1
				&& (c.getCouponValidEndTime() == null || c.getCouponValidEndTime() >= now);
	}

	private int balance(String user) {
		return val(server.balances.get(user));
	}

	/** Channel "0_GB" pays from the G宝 balance: false if too low. */
	private boolean take(String user, String channel, int amount) {
		if (!JoloPayChannel.isGBAO(channel)) {
			return true;
		}
		if (balance(user) < amount) {
			return false;
		}
		server.balances.put(user, balance(user) - amount);
		return true;
	}

	private String order(String user, String orderString, String sign) {
		String id = server.nextId("J");
		CheckOrderResp order = new CheckOrderResp();
		order.setOrderString(orderString);
		order.setSign(sign);
		orders.put(user + "\n" + id, order);
		return id;
	}
}
