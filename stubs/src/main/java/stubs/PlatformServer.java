package stubs;

import com.pelterel.account.net.beans.User;
import com.pelterel.account.net.beans.req.HtcLoginReq;
import com.pelterel.account.net.beans.req.HtcLoginResp;
import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.decode.decoders.BeanTLVDecoder;
import com.pelterel.fd.codec.bean.tlv.encode.encoders.BeanTLVEncoder;
import com.pelterel.fd.util.ByteUtils;
import com.pelterel.jolopay.bean.PayChannel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tordarex.home.bean.ContactConfig;
import com.tordarex.home.bean.Coupon;
import com.tordarex.home.bean.CouponNumber;
import com.tordarex.home.bean.GameGift;
import com.tordarex.home.bean.GameQuestion;
import com.tordarex.home.bean.GameTicket;
import com.tordarex.home.bean.GameTicketNumber;
import com.tordarex.home.bean.Page;
import com.tordarex.home.bean.SdkForceUpdateConfig;
import com.tordarex.home.bean.req.GetContactConfigReq;
import com.tordarex.home.bean.req.GetCouponGameReq;
import com.tordarex.home.bean.req.GetGameGiftDetailReq;
import com.tordarex.home.bean.req.GetGameGiftGoodsReq;
import com.tordarex.home.bean.req.GetGameGiftListReq;
import com.tordarex.home.bean.req.GetGameQuestionReq;
import com.tordarex.home.bean.req.GetGameTicketSaleReq;
import com.tordarex.home.bean.req.GetSdkForceUpdateConfigReq;
import com.tordarex.home.bean.req.ReceiveCouponReq;
import com.tordarex.home.bean.resp.GetContactConfigResp;
import com.tordarex.home.bean.resp.GetCouponGameResp;
import com.tordarex.home.bean.resp.GetGameGiftDetailResp;
import com.tordarex.home.bean.resp.GetGameGiftGoodsResp;
import com.tordarex.home.bean.resp.GetGameGiftListResp;
import com.tordarex.home.bean.resp.GetGameQuestionResp;
import com.tordarex.home.bean.resp.GetGameTicketSaleResp;
import com.tordarex.home.bean.resp.GetSdkForceUpdateConfigResp;
import com.tordarex.home.bean.resp.ReceiveCouponResp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * STAND-IN for the platform's servers (game server, sign-in, billing, ads): not part of the SDK,
 * compiled for tests and example runs only. HTTP on 127.0.0.1: each POST is TLV-decoded into the
 * request class registered for the URL's last path segment (else 404) and answered from the public
 * fields; GET /download/NAME serves {@link #files}. Unknown sessions get 90030007; payments
 * ({@link Billing}) answer {@link #CODE_UNPAID} unless {@link #paid}.
 */
public class PlatformServer {

	public interface Endpoint {
		BaseResp answer(Object req) throws Exception;
	}

	/** An endpoint for the user of a session the server issued. */
	public interface UserEndpoint<Q> {
		BaseResp answer(Q req, String user) throws Exception;
	}

	/** A page of a list and the wire page that describes it. */
	public static class Paged<E> {
		public final ArrayList<E> items;
		public final Page page;

		Paged(ArrayList<E> items, Page page) {
			this.items = items;
			this.page = page;
		}
	}

	public static final int CODE_UNPAID = 90040001;
	public static final int CODE_REFUSED = 90050001;

	public int pageSize = 10;
	public boolean paid;
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** Sign-in: accountId → user. */
	public final Map<String, User> accounts = new HashMap<String, User>();
	public final List<GameGift> gifts = new ArrayList<GameGift>();
	/** Codes per gameGiftCode, handed out in order. */
	public final Map<String, List<String>> giftGoods = new HashMap<String, List<String>>();
	/** Per usercode, as are userCoupons, userTickets, balances (cents). */
	public final Map<String, List<GameQuestion>> questions = new HashMap<String, List<GameQuestion>>();
	public ContactConfig contactConfig;
	/** Null: no update. */
	public SdkForceUpdateConfig updateConfig;
	/** A claim lowers couponRemainNum (null: unlimited). */
	public final List<Coupon> coupons = new ArrayList<Coupon>();
	public final Map<String, List<CouponNumber>> userCoupons = new HashMap<String, List<CouponNumber>>();
	public final List<GameTicket> ticketsOnSale = new ArrayList<GameTicket>();
	public final Map<String, List<GameTicketNumber>> userTickets = new HashMap<String, List<GameTicketNumber>>();
	public final ArrayList<String> unavailableGames = new ArrayList<String>();
	public final List<PayChannel> payChannels = new ArrayList<PayChannel>();
	public final Map<String, Integer> balances = new HashMap<String, Integer>();
	public String orderDetails;

	private final Map<String, Class<?>> reqClasses = new HashMap<String, Class<?>>();
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	private final Map<String, String> sessions = new HashMap<String, String>();
	/** usercode + "\n" + gameGiftCode → the code that user got. */
	private final Map<String, String> claimedGifts = new HashMap<String, String>();
	/** gameGiftCode → how many of its giftGoods were handed out. */
	private final Map<String, Integer> handedOut = new HashMap<String, Integer>();
	private int serial;
	private HttpServer http;

	public PlatformServer() {
		registerEndpoints();
		new Billing(this);
	}

	public synchronized void register(String lastSegment, Class<?> reqClass, Endpoint e) {
		reqClasses.put(lastSegment, reqClass);
		endpoints.put(lastSegment, e);
	}

	/** Registers e for the user of the request's getSessionid(); other sessions get 90030007. */
	public <Q> void register(String lastSegment, Class<Q> reqClass, final UserEndpoint<Q> e) {
		register(lastSegment, reqClass, new Endpoint() {
			@Override
			@SuppressWarnings("unchecked")
			public BaseResp answer(Object req) throws Exception {
				String user = usercodeOf((String) req.getClass().getMethod("getSessionid").invoke(req));
				return user == null ? error(90030007, "登录已失效，请重新登录") : e.answer((Q) req, user);
			}
		});
	}

	public void start() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				try {
					serve(ex);
				} catch (Exception e) {
					e.printStackTrace();
					reply(ex, 500, new byte[0]);
				} finally {
					ex.close();
				}
			}
		});
		http.start();
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}

	public synchronized String newSession(String usercode) {
		String id = UUID.randomUUID().toString().replace("-", "");
		sessions.put(id, usercode);
		return id;
	}

	/** The user a session was issued to, or null. */
	public synchronized String usercodeOf(String sessionid) {
		return sessions.get(sessionid);
	}

	/** A bare BaseResp: encodes as a response class would with its fields null. */
	public BaseResp error(int code, String msg) {
		BaseResp resp = new BaseResp();
		resp.setResponseCode(code);
		resp.setResponseMsg(msg);
		return resp;
	}

	BaseResp no(String msg) {
		return error(CODE_REFUSED, msg);
	}

	public <T extends BaseResp> T ok(T resp) {
		resp.setResponseCode(200);
		resp.setResponseMsg("success");
		return resp;
	}

	/** The page of all that req asks for (index from 1; rows: req's pageSize, else {@link #pageSize}). */
	public <E> Paged<E> page(List<E> all, Page req) {
		int index = req == null || req.getPageIndex() == null ? 1 : Math.max(1, req.getPageIndex());
		int size = req != null && req.getPageSize() != null && req.getPageSize() > 0 ? req.getPageSize() : pageSize;
		int from = Math.min(all.size(), (index - 1) * size);
		Page page = new Page();
		page.setPageIndex(index);
		page.setPageSize(size);
		page.setTotalPage((all.size() + size - 1) / size);
		return new Paged<E>(new ArrayList<E>(all.subList(from, Math.min(all.size(), from + size))), page);
	}

	synchronized String nextId(String prefix) {
		return prefix + (++serial);
	}

	/** The list under key, made when missing. */
	static <E> List<E> listOf(Map<String, List<E>> map, String key) {
		List<E> list = map.get(key);
		if (list == null) {
			list = new ArrayList<E>();
			map.put(key, list);
		}
		return list;
	}

	/** The first item whose getter answers code (not null), or null. */
	static <E> E find(List<E> items, String getter, Object code) throws Exception {
		for (E e : items) {
			if (code != null && code.equals(e.getClass().getMethod(getter).invoke(e))) {
				return e;
			}
		}
		return null;
	}

	static int val(Integer i) {
		return i == null ? 0 : i;
	}

	private void registerEndpoints() {
		register("getgamegiftlist", GetGameGiftListReq.class, new UserEndpoint<GetGameGiftListReq>() {
			@Override
			public BaseResp answer(GetGameGiftListReq req, String user) {
				Paged<GameGift> paged = page(gifts, req.getPage());
				ArrayList<GameGift> list = new ArrayList<GameGift>();
				for (GameGift gift : paged.items) {
					list.add(giftFor(user, gift));
				}
				GetGameGiftListResp resp = new GetGameGiftListResp();
				resp.setGameGiftList(list);
				resp.setPage(paged.page);
				return ok(resp);
			}
		});
		register("getgamegiftdetail", GetGameGiftDetailReq.class, new UserEndpoint<GetGameGiftDetailReq>() {
			@Override
			public BaseResp answer(GetGameGiftDetailReq req, String user) throws Exception {
				GameGift gift = find(gifts, "getGameGiftCode", req.getGameGiftCode());
				if (gift == null) {
					return no("礼包不存在");
				}
				GetGameGiftDetailResp resp = new GetGameGiftDetailResp();
				resp.setGameGift(giftFor(user, gift));
				return ok(resp);
			}
		});
		register("getgamegiftgoods", GetGameGiftGoodsReq.class, new UserEndpoint<GetGameGiftGoodsReq>() {
			@Override
			public BaseResp answer(GetGameGiftGoodsReq req, String user) throws Exception {
				GameGift gift = find(gifts, "getGameGiftCode", req.getGameGiftCode());
				if (gift == null) {
					return no("礼包不存在");
				}
				String code = gift.getGameGiftCode();
				if (claimedGifts.containsKey(user + "\n" + code)) {
					return no("您已领取过该礼包");
				}
				int left = codesLeft(gift);
				if (left == 0) {
					return no("礼包已领完");
				}
				List<String> codes = giftGoods.get(code);
				int used = codes.size() - left;
				claimedGifts.put(user + "\n" + code, codes.get(used));
				handedOut.put(code, used + 1);
				GetGameGiftGoodsResp resp = new GetGameGiftGoodsResp();
				resp.setGameGift(giftFor(user, gift));
				return ok(resp);
			}
		});
		register("htclogin", HtcLoginReq.class, new Endpoint() {
			@Override
			public BaseResp answer(Object o) {
				HtcLoginReq req = (HtcLoginReq) o;
				User user = accounts.get(req.getAccountId());
				if (user == null) {
					return no("账号不存在");
				}
				HtcLoginResp resp = new HtcLoginResp();
				resp.setUser(user);
				resp.setSessionid(newSession(user.getUsercode()));
				resp.setGameSignatureInfo("gamecode=" + req.getGameCode() + "&usercode=" + user.getUsercode());
				resp.setGameSignature(Integer.toHexString(resp.getGameSignatureInfo().hashCode()));
				return ok(resp);
			}
		});
		register("getgamequestion", GetGameQuestionReq.class, new UserEndpoint<GetGameQuestionReq>() {
			@Override
			public BaseResp answer(GetGameQuestionReq req, String user) {
				Paged<GameQuestion> paged = page(listOf(questions, user), req.getPage());
				GetGameQuestionResp resp = new GetGameQuestionResp();
				resp.setGameQuestionList(paged.items);
				resp.setPage(paged.page);
				return ok(resp);
			}
		});
		register("getcontactconfig", GetContactConfigReq.class, new Endpoint() {
			@Override
			public BaseResp answer(Object o) {
				GetContactConfigResp resp = new GetContactConfigResp();
				resp.setContactConfig(contactConfig);
				return ok(resp);
			}
		});
		register("getsdkforceupdateconfig", GetSdkForceUpdateConfigReq.class, new Endpoint() {
			@Override
			public BaseResp answer(Object o) {
				GetSdkForceUpdateConfigResp resp = new GetSdkForceUpdateConfigResp();
				resp.setSdkForceUpdateConfig(updateConfig);
				return ok(resp);
			}
		});
		register("receivecoupon", ReceiveCouponReq.class, new UserEndpoint<ReceiveCouponReq>() {
			@Override
			public BaseResp answer(ReceiveCouponReq req, String user) throws Exception {
				Coupon coupon = find(coupons, "getCouponCode", req.getCouponCode());
				if (coupon == null) {
					return no("代金券不存在");
				}
				List<CouponNumber> held = listOf(userCoupons, user);
				if (find(held, "getCouponCode", coupon.getCouponCode()) != null) {
					return no("您已领取过该代金券");
				}
				Integer left = coupon.getCouponRemainNum();
				if (left != null) {
					if (left <= 0) {
						return no("代金券已领完");
					}
					coupon.setCouponRemainNum(left - 1);
				}
				CouponNumber number = new CouponNumber();
				number.setCouponNumber(nextId("C"));
				number.setCouponCode(coupon.getCouponCode());
				number.setCouponTitle(coupon.getCouponTitle());
				number.setCoupontInstructions(coupon.getCoupontInstructions());
				number.setCouponType(coupon.getCouponType());
				number.setFullAmount(coupon.getFullAmount());
				number.setDeductionAmount(coupon.getDeductionAmount());
				number.setCouponValidStartTime(coupon.getCouponShowStartTime());
				number.setCouponValidEndTime(coupon.getCouponShowEndTime());
				number.setCouponStatus((byte) 1);
				held.add(number);
				return ok(new ReceiveCouponResp());
			}
		});
		register("getgameticketsale", GetGameTicketSaleReq.class, new UserEndpoint<GetGameTicketSaleReq>() {
			@Override
			public BaseResp answer(GetGameTicketSaleReq req, String user) {
				Paged<GameTicket> paged = page(ticketsOnSale, req.getPage());
				GetGameTicketSaleResp resp = new GetGameTicketSaleResp();
				resp.setGameTicketList(paged.items);
				resp.setPage(paged.page);
				return ok(resp);
			}
		});
		register("getcoupongameconfig", GetCouponGameReq.class, new Endpoint() {
			@Override
			public BaseResp answer(Object o) {
				GetCouponGameResp resp = new GetCouponGameResp();
				resp.setUnavailableGamesList(new ArrayList<String>(unavailableGames));
				return ok(resp);
			}
		});
	}

	private int codesLeft(GameGift gift) {
		List<String> codes = giftGoods.get(gift.getGameGiftCode());
		return codes == null ? 0 : codes.size() - val(handedOut.get(gift.getGameGiftCode()));
	}

	/** The gift as the user sees it: codes left, own code once claimed. */
	private GameGift giftFor(String user, GameGift gift) {
		GameGift copy = copy(gift);
		copy.setRemainNum(codesLeft(gift));
		String code = claimedGifts.get(user + "\n" + gift.getGameGiftCode());
		copy.setReceiveStatus((byte) (code == null ? 0 : 1));
		copy.setGiftGoods(code);
		return copy;
	}

	@SuppressWarnings("unchecked")
	static <T> T copy(T bean) {
		return (T) decode(encode(bean), bean.getClass());
	}

	private static byte[] encode(Object bean) {
		BeanTLVEncoder e = new BeanTLVEncoder();
		return ByteUtils.union(e.encode(bean, e.getEncodeContextFactory().createEncodeContext(bean.getClass(), null)));
	}

	private static Object decode(byte[] data, Class<?> type) {
		BeanTLVDecoder d = new BeanTLVDecoder();
		return d.decode(data.length, data, d.getDecodeContextFactory().createDecodeContext(type, null));
	}

	private void serve(HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getPath();
		String segment = path.substring(path.lastIndexOf('/') + 1);
		boolean get = "GET".equals(ex.getRequestMethod());
		byte[] body = get ? null : readAll(ex.getRequestBody());
		byte[] out;
		synchronized (this) {
			if (get) {
				out = path.startsWith("/download/") ? files.get(path.substring(10)) : null;
			} else {
				Class<?> reqClass = reqClasses.get(segment);
				out = reqClass == null ? null : encode(endpoints.get(segment).answer(decode(body, reqClass)));
			}
		}
		reply(ex, out == null ? 404 : 200, out == null ? new byte[0] : out);
	}

	private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			ex.getResponseBody().write(body);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int len; (len = in.read(buf)) != -1; ) {
			out.write(buf, 0, len);
		}
		return out.toByteArray();
	}
}
