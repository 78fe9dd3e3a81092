package stubs;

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
import com.tordarex.home.bean.CouponNumber;
import com.tordarex.home.bean.GameTicket;
import com.tordarex.home.bean.GameTicketNumber;
import com.tordarex.home.bean.req.BuyGameTicketReq;
import com.tordarex.home.bean.resp.BuyGameTicketResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the platform's billing service: not part of the SDK, compiled for tests and example
 * runs only. HttpConnect's calls, answered from {@link PlatformServer}'s public data. Payments
 * (directpay, payOrder, recharge, buygameticket, checkOrder) answer code
 * {@link PlatformServer#CODE_UNPAID} "未支付" unless {@link PlatformServer#paid} is set; paid, a
 * recharge raises the G宝 balance (a ticket recharge, rechargeType 2, keeps it), channel "0_GB"
 * takes the amount (payOrder) or the ticket's price (buygameticket) from it, a bought ticket joins
 * the user's tickets, directpay spends the "6_TICKET" ticket and the coupon it names, and checkOrder
 * gives back the orderString and sign of an order the user paid.
 */
final class Billing {

	private static final String GBAO = "0_GB";
	private static final Byte TICKET_RECHARGE = 2;

	private final PlatformServer s;
	/** joloOrderId → the order's result; its owner in owners. */
	private final Map<String, CheckOrderResp> orders = new HashMap<String, CheckOrderResp>();
	private final Map<String, String> owners = new HashMap<String, String>();

	Billing(PlatformServer server) {
		this.s = server;
		s.register("getPayChannels", GetPayChannelsReq.class, new PlatformServer.Endpoint() {
			@Override
			public BaseResp answer(Object o) {
				if (!s.isSession(((GetPayChannelsReq) o).getSessionid())) {
					return s.refuse(GetPayChannelsResp.class);
				}
				GetPayChannelsResp resp = new GetPayChannelsResp();
				resp.setPayChannelList(new ArrayList<PayChannel>(s.payChannels));
				return s.ok(resp);
			}
		});
		s.register("getPayAccount", GetPayAccountReq.class, new PlatformServer.Endpoint() {
			@Override
			public BaseResp answer(Object o) {
				String user = s.usercodeOf(((GetPayAccountReq) o).getSessionid());
				if (user == null) {
					return s.refuse(GetPayAccountResp.class);
				}
				PayAccount account = new PayAccount();
				account.setBalance(balance(user));
				GetPayAccountResp resp = new GetPayAccountResp();
				resp.setPayAccount(account);
				return s.ok(resp);
			}
		});
		s.register("getOrderDetail", GetOrderDetailsReq.class, new PlatformServer.Endpoint() {
			@Override
			public BaseResp answer(Object o) {
				GetOrderDetailsReq req = (GetOrderDetailsReq) o;
				String user = s.usercodeOf(req.getSessionid());
				if (user == null) {
					return s.refuse(GetOrderDetailsResp.class);
				}
				return orderDetail(user, val(req.getAmount()));
			}
		});
		s.register("directpay", DirectPayReq.class, new PlatformServer.Endpoint() {
			@Override
			public BaseResp answer(Object o) {
				DirectPayReq req = (DirectPayReq) o;
				String user = s.usercodeOf(req.getSessionid());
				if (user == null) {
					return s.refuse(DirectPayResp.class);
				}
				if (!s.paid) {
					return unpaid(DirectPayResp.class);
				}
				GameTicketNumber ticket = null;
				if ("6_TICKET".equalsIgnoreCase(req.getPayChannel())) {
					ticket = heldTicket(user, req.getTicketNumber());
					if (ticket == null || ticket.getRealAmount() < val(req.getAmount())) {
						return s.error(DirectPayResp.class, PlatformServer.CODE_REFUSED, "游戏券不可用");
					}
				}
				CouponNumber coupon = null;
				if (req.getCouponNumber() != null && req.getCouponNumber().length() > 0) {
					coupon = heldCoupon(user, req.getCouponNumber());
					if (coupon == null) {
						return s.error(DirectPayResp.class, PlatformServer.CODE_REFUSED, "代金券不可用");
					}
					coupon.setCouponStatus((byte) 2);
				}
				if (ticket != null) {
					s.userTickets.get(user).remove(ticket);
				}
				DirectPayResp resp = new DirectPayResp();
				resp.setJoloOrderId(order(user, req.getOrderString(), req.getSign()));
				return s.ok(resp);
			}
		});
		s.register("payOrder", PayOrderReq.class, new PlatformServer.Endpoint() {
			@Override
			public BaseResp answer(Object o) {
				PayOrderReq req = (PayOrderReq) o;
				String user = s.usercodeOf(req.getSessionid());
				if (user == null) {
					return s.refuse(PayOrderResp.class);
				}
				if (!s.paid) {
					return unpaid(PayOrderResp.class);
				}
				if (GBAO.equalsIgnoreCase(req.getPayChannel()) && !take(user, val(req.getAmount()))) {
					return s.error(PayOrderResp.class, PlatformServer.CODE_REFUSED, "G宝余额不足");
				}
				PayOrderResp resp = new PayOrderResp();
				resp.setBalance(balance(user));
				resp.setJoloOrderId(order(user, req.getOrderString(), req.getSign()));
				resp.setOrderString(req.getOrderString());
				resp.setSign(req.getSign());
				return s.ok(resp);
			}
		});
		s.register("recharge", RechargeReq.class, new PlatformServer.Endpoint() {
			@Override
			public BaseResp answer(Object o) {
				RechargeReq req = (RechargeReq) o;
				String user = s.usercodeOf(req.getSessionid());
				if (user == null) {
					return s.refuse(RechargeResp.class);
				}
				if (!s.paid) {
					return unpaid(RechargeResp.class);
				}
				if (!TICKET_RECHARGE.equals(req.getRechargeType())) {
					s.balances.put(user, balance(user) + val(req.getAmount()));
				}
				RechargeResp resp = new RechargeResp();
				resp.setJoloOrderId(order(user, req.getOrderString(), null));
				return s.ok(resp);
			}
		});
		s.register("buygameticket", BuyGameTicketReq.class, new PlatformServer.Endpoint() {
			@Override
			public BaseResp answer(Object o) {
				BuyGameTicketReq req = (BuyGameTicketReq) o;
				String user = s.usercodeOf(req.getSessionid());
				if (user == null) {
					return s.refuse(BuyGameTicketResp.class);
				}
				if (!s.paid) {
					return unpaid(BuyGameTicketResp.class);
				}
				GameTicket sale = null;
				for (GameTicket t : s.ticketsOnSale) {
					if (t.getTicketCode() != null && t.getTicketCode().equals(req.getTicketCode())) {
						sale = t;
					}
				}
				if (sale == null) {
					return s.error(BuyGameTicketResp.class, PlatformServer.CODE_REFUSED, "游戏券不存在");
				}
				int price = sale.getPrice() != null ? sale.getPrice() : val(req.getAmount());
				if (GBAO.equalsIgnoreCase(req.getPayChannel()) && !take(user, price)) {
					return s.error(BuyGameTicketResp.class, PlatformServer.CODE_REFUSED, "G宝余额不足");
				}
				GameTicketNumber ticket = new GameTicketNumber();
				ticket.setTicketNumber(s.nextId("T"));
				ticket.setRealAmount(val(sale.getRealAmount()));
				if (sale.getValidDays() != null) {
					ticket.setTicketEndTime(System.currentTimeMillis() + sale.getValidDays() * 86400000L);
				}
				PlatformServer.listOf(s.userTickets, user).add(ticket);
				BuyGameTicketResp resp = new BuyGameTicketResp();
				resp.setJoloOrderId(order(user, req.getOrderString(), null));
				return s.ok(resp);
			}
		});
		s.register("checkOrder", CheckOrderReq.class, new PlatformServer.Endpoint() {
			@Override
			public BaseResp answer(Object o) {
				CheckOrderReq req = (CheckOrderReq) o;
				String user = s.usercodeOf(req.getSessionid());
				if (user == null) {
					return s.refuse(CheckOrderResp.class);
				}
				if (!s.paid) {
					return unpaid(CheckOrderResp.class);
				}
				CheckOrderResp order = orders.get(req.getJoloOrderId());
				if (order == null || !user.equals(owners.get(req.getJoloOrderId()))) {
					return s.error(CheckOrderResp.class, PlatformServer.CODE_REFUSED, "订单不存在");
				}
				return s.ok(PlatformServer.copy(order));
			}
		});
	}

	/** The user's coupons for an order of amount: usable (1), below the threshold (5), not yet valid (7). */
	private GetOrderDetailsResp orderDetail(String user, int amount) {
		long now = System.currentTimeMillis();
		ArrayList<com.pelterel.jolopay.bean.CouponNumber> list = new ArrayList<com.pelterel.jolopay.bean.CouponNumber>();
		CouponNumber best = null;
		int usable = 0;
		for (CouponNumber c : PlatformServer.listOf(s.userCoupons, user)) {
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
		resp.setOrderDetails(s.orderDetails);
		return s.ok(resp);
	}

	/** Held, not used and not expired. */
	private static boolean isHeld(CouponNumber c, long now) {
		return c.getCouponStatus() != null && c.getCouponStatus() == 1
				&& (c.getCouponValidEndTime() == null || c.getCouponValidEndTime() >= now);
	}

	private CouponNumber heldCoupon(String user, String number) {
		long now = System.currentTimeMillis();
		for (CouponNumber c : PlatformServer.listOf(s.userCoupons, user)) {
			if (number.equals(c.getCouponNumber()) && isHeld(c, now)) {
				return c;
			}
		}
		return null;
	}

	private GameTicketNumber heldTicket(String user, String number) {
		for (GameTicketNumber t : PlatformServer.listOf(s.userTickets, user)) {
			if (t.getTicketNumber() != null && t.getTicketNumber().equals(number)) {
				return t;
			}
		}
		return null;
	}

	private <T extends BaseResp> T unpaid(Class<T> respClass) {
		return s.error(respClass, PlatformServer.CODE_UNPAID, "未支付");
	}

	private int balance(String user) {
		Integer balance = s.balances.get(user);
		return balance == null ? 0 : balance;
	}

	/** Takes amount from the user's G宝; false (and nothing taken) when the balance is too low. */
	private boolean take(String user, int amount) {
		if (balance(user) < amount) {
			return false;
		}
		s.balances.put(user, balance(user) - amount);
		return true;
	}

	private String order(String user, String orderString, String sign) {
		String id = s.nextId("J");
		CheckOrderResp order = new CheckOrderResp();
		order.setOrderString(orderString);
		order.setSign(sign);
		orders.put(id, order);
		owners.put(id, user);
		return id;
	}

	private static int val(Integer i) {
		return i == null ? 0 : i;
	}
}
