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
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * STAND-IN for the platform's servers (game server, sign-in, billing, ads): not part of the SDK,
 * compiled for tests and example runs only. A small HTTP server on 127.0.0.1 that decodes each POST
 * with the project's own TLV codec into the request class registered for the URL's last path
 * segment, lets that endpoint answer and sends the encoded response (unknown segment: 404).
 * GET /download/NAME serves {@link #files}. Answers come only from the data the caller puts into
 * the public fields; a request carrying a session the server did not issue gets code 90030007.
 * Every payment (directpay, payOrder, recharge, buygameticket, checkOrder, see {@link Billing})
 * answers unpaid, code {@link #CODE_UNPAID}, unless the caller sets {@link #paid}.
 * Other areas register their endpoints through {@link #register}.
 */
public class PlatformServer {

	public interface Endpoint {
		BaseResp answer(Object req) throws Exception;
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

	public static final int CODE_OK = 200;
	/** Unknown or expired session. */
	public static final int CODE_SESSION = 90030007;
	/** A payment call while {@link #paid} is false. */
	public static final int CODE_UNPAID = 90040001;
	/** Anything else refused: unknown account or item, already claimed, none left, balance too low. */
	public static final int CODE_REFUSED = 90050001;

	public int pageSize = 10;
	public boolean paid = false;
	/** Served by GET /download/NAME. */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();

	/** Sign-in: accountId → user. */
	public final Map<String, User> accounts = new HashMap<String, User>();
	public final List<GameGift> gifts = new ArrayList<GameGift>();
	/** Gift codes per gameGiftCode, handed out in order; a gift's remainNum is answered as the codes left. */
	public final Map<String, List<String>> giftGoods = new HashMap<String, List<String>>();
	/** Questions per usercode. */
	public final Map<String, List<GameQuestion>> questions = new HashMap<String, List<GameQuestion>>();
	public ContactConfig contactConfig;
	/** Null: no update. */
	public SdkForceUpdateConfig updateConfig;
	/** The coupon centre's coupons; a claim lowers couponRemainNum (null: unlimited). */
	public final List<Coupon> coupons = new ArrayList<Coupon>();
	/** Coupons held per usercode. */
	public final Map<String, List<CouponNumber>> userCoupons = new HashMap<String, List<CouponNumber>>();
	public final List<GameTicket> ticketsOnSale = new ArrayList<GameTicket>();
	/** Game tickets held per usercode (bought with buygameticket, spent with directpay 6_TICKET). */
	public final Map<String, List<GameTicketNumber>> userTickets = new HashMap<String, List<GameTicketNumber>>();
	/** Names of the games where coupons can't be used. */
	public final ArrayList<String> unavailableGames = new ArrayList<String>();
	public final List<PayChannel> payChannels = new ArrayList<PayChannel>();
	/** G宝 balance per usercode, in the unit of the requests' amounts (cents); missing = 0. */
	public final Map<String, Integer> balances = new HashMap<String, Integer>();
	/** What getOrderDetail answers as the order's details. */
	public String orderDetails;

	private final Map<String, Class<?>> reqClasses = new HashMap<String, Class<?>>();
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	private final Map<String, String> sessions = new HashMap<String, String>();
	/** usercode + "\n" + gameGiftCode → the code that user got. */
	private final Map<String, String> claimedGifts = new HashMap<String, String>();
	/** gameGiftCode → how many of its giftGoods were handed out (in their order). */
	private final Map<String, Integer> handedOut = new HashMap<String, Integer>();
	private int serial;
	private HttpServer http;

	public PlatformServer() {
		registerAccount();
		registerGifts();
		registerHelp();
		registerCoupons();
		new Billing(this);
	}

	public synchronized void register(String lastSegment, Class<?> reqClass, Endpoint e) {
		reqClasses.put(lastSegment, reqClass);
		endpoints.put(lastSegment, e);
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

	public synchronized boolean isSession(String sessionid) {
		return sessionid != null && sessions.containsKey(sessionid);
	}

	/** The user a session was issued to, or null. */
	public synchronized String usercodeOf(String sessionid) {
		return sessionid == null ? null : sessions.get(sessionid);
	}

	/** A response refusing an unknown session: code 90030007. */
	public <T extends BaseResp> T refuse(Class<T> respClass) {
		return error(respClass, CODE_SESSION, "登录已失效，请重新登录");
	}

	public <T extends BaseResp> T error(Class<T> respClass, int code, String msg) {
		try {
			T resp = respClass.getDeclaredConstructor().newInstance();
			resp.setResponseCode(code);
			resp.setResponseMsg(msg);
			return resp;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Marks a response successful: code 200, "success". */
	public <T extends BaseResp> T ok(T resp) {
		resp.setResponseCode(CODE_OK);
		resp.setResponseMsg("success");
		return resp;
	}

	/**
	 * The page of all that the request's page asks for (index from 1; null or below 1: the first;
	 * rows: the request's pageSize if given, else {@link #pageSize}), and the page to answer with:
	 * more follow while its pageIndex is below its totalPage.
	 */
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

	/** A new id ("J" + serial) for an order, a held coupon or ticket. */
	synchronized String nextId(String prefix) {
		return prefix + (++serial);
	}

	/** The list kept under key, made when missing. */
	static <E> List<E> listOf(Map<String, List<E>> map, String key) {
		List<E> list = map.get(key);
		if (list == null) {
			list = new ArrayList<E>();
			map.put(key, list);
		}
		return list;
	}

	private void registerAccount() {
		register("htclogin", HtcLoginReq.class, new Endpoint() {
			@Override
			public BaseResp answer(Object o) {
				HtcLoginReq req = (HtcLoginReq) o;
				User user = req.getAccountId() == null ? null : accounts.get(req.getAccountId());
				if (user == null) {
					return error(HtcLoginResp.class, CODE_REFUSED, "账号不存在");
				}
				HtcLoginResp resp = new HtcLoginResp();
				resp.setUser(user);
				resp.setSessionid(newSession(user.getUsercode()));
				resp.setGameSignatureInfo("gamecode=" + req.getGameCode() + "&usercode=" + user.getUsercode());
				resp.setGameSignature(Integer.toHexString(resp.getGameSignatureInfo().hashCode()));
				return ok(resp);
			}
		});
	}

	private void registerGifts() {
		register("getgamegiftlist", GetGameGiftListReq.class, new Endpoint() {
			@Override
			public BaseResp answer(Object o) {
				GetGameGiftListReq req = (GetGameGiftListReq) o;
				String user = usercodeOf(req.getSessionid());
				if (user == null) {
					return refuse(GetGameGiftListResp.class);
				}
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
		register("getgamegiftdetail", GetGameGiftDetailReq.class, new Endpoint() {
			@Override
			public BaseResp answer(Object o) {
				GetGameGiftDetailReq req = (GetGameGiftDetailReq) o;
				String user = usercodeOf(req.getSessionid());
				if (user == null) {
					return refuse(GetGameGiftDetailResp.class);
				}
				GameGift gift = gift(req.getGameGiftCode());
				if (gift == null) {
					return error(GetGameGiftDetailResp.class, CODE_REFUSED, "礼包不存在");
				}
				GetGameGiftDetailResp resp = new GetGameGiftDetailResp();
				resp.setGameGift(giftFor(user, gift));
				return ok(resp);
			}
		});
		register("getgamegiftgoods", GetGameGiftGoodsReq.class, new Endpoint() {
			@Override
			public BaseResp answer(Object o) {
				GetGameGiftGoodsReq req = (GetGameGiftGoodsReq) o;
				String user = usercodeOf(req.getSessionid());
				if (user == null) {
					return refuse(GetGameGiftGoodsResp.class);
				}
				GameGift gift = gift(req.getGameGiftCode());
				if (gift == null) {
					return error(GetGameGiftGoodsResp.class, CODE_REFUSED, "礼包不存在");
				}
				String key = user + "\n" + gift.getGameGiftCode();
				if (claimedGifts.containsKey(key)) {
					return error(GetGameGiftGoodsResp.class, CODE_REFUSED, "您已领取过该礼包");
				}
				if (codesLeft(gift) == 0) {
					return error(GetGameGiftGoodsResp.class, CODE_REFUSED, "礼包已领完");
				}
				List<String> codes = giftGoods.get(gift.getGameGiftCode());
				int used = codes.size() - codesLeft(gift);
				claimedGifts.put(key, codes.get(used));
				handedOut.put(gift.getGameGiftCode(), used + 1);
				GetGameGiftGoodsResp resp = new GetGameGiftGoodsResp();
				resp.setGameGift(giftFor(user, gift));
				return ok(resp);
			}
		});
	}

	private GameGift gift(String gameGiftCode) {
		for (GameGift gift : gifts) {
			if (gift.getGameGiftCode() != null && gift.getGameGiftCode().equals(gameGiftCode)) {
				return gift;
			}
		}
		return null;
	}

	private int codesLeft(GameGift gift) {
		List<String> codes = giftGoods.get(gift.getGameGiftCode());
		Integer used = handedOut.get(gift.getGameGiftCode());
		return codes == null ? 0 : codes.size() - (used == null ? 0 : used);
	}

	/** The gift as this user sees it: codes left, and the user's own code once claimed. */
	private GameGift giftFor(String user, GameGift gift) {
		GameGift copy = copy(gift);
		copy.setRemainNum(codesLeft(gift));
		String code = claimedGifts.get(user + "\n" + gift.getGameGiftCode());
		copy.setReceiveStatus((byte) (code == null ? 0 : 1));
		copy.setGiftGoods(code);
		return copy;
	}

	private void registerHelp() {
		register("getgamequestion", GetGameQuestionReq.class, new Endpoint() {
			@Override
			public BaseResp answer(Object o) {
				GetGameQuestionReq req = (GetGameQuestionReq) o;
				String user = usercodeOf(req.getSessionid());
				if (user == null) {
					return refuse(GetGameQuestionResp.class);
				}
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
	}

	private void registerCoupons() {
		register("receivecoupon", ReceiveCouponReq.class, new Endpoint() {
			@Override
			public BaseResp answer(Object o) {
				ReceiveCouponReq req = (ReceiveCouponReq) o;
				String user = usercodeOf(req.getSessionid());
				if (user == null) {
					return refuse(ReceiveCouponResp.class);
				}
				Coupon coupon = null;
				for (Coupon c : coupons) {
					if (c.getCouponCode() != null && c.getCouponCode().equals(req.getCouponCode())) {
						coupon = c;
					}
				}
				if (coupon == null) {
					return error(ReceiveCouponResp.class, CODE_REFUSED, "代金券不存在");
				}
				List<CouponNumber> held = listOf(userCoupons, user);
				for (CouponNumber c : held) {
					if (coupon.getCouponCode().equals(c.getCouponCode())) {
						return error(ReceiveCouponResp.class, CODE_REFUSED, "您已领取过该代金券");
					}
				}
				Integer left = coupon.getCouponRemainNum();
				if (left != null && left <= 0) {
					return error(ReceiveCouponResp.class, CODE_REFUSED, "代金券已领完");
				}
				if (left != null) {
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
		register("getgameticketsale", GetGameTicketSaleReq.class, new Endpoint() {
			@Override
			public BaseResp answer(Object o) {
				GetGameTicketSaleReq req = (GetGameTicketSaleReq) o;
				if (!isSession(req.getSessionid())) {
					return refuse(GetGameTicketSaleResp.class);
				}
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

	/** A copy of a wire bean, through the codec. */
	@SuppressWarnings("unchecked")
	static <T> T copy(T bean) {
		BeanTLVEncoder encoder = new BeanTLVEncoder();
		byte[] data = ByteUtils.union(encoder.encode(bean,
				encoder.getEncodeContextFactory().createEncodeContext(bean.getClass(), null)));
		BeanTLVDecoder decoder = new BeanTLVDecoder();
		return (T) decoder.decode(data.length, data,
				decoder.getDecodeContextFactory().createDecodeContext(bean.getClass(), null));
	}

	private void serve(HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getPath();
		if ("GET".equals(ex.getRequestMethod())) {
			byte[] file = null;
			if (path.startsWith("/download/")) {
				synchronized (this) {
					file = files.get(path.substring("/download/".length()));
				}
			}
			reply(ex, file == null ? 404 : 200, file == null ? new byte[0] : file);
			return;
		}
		String segment = path.substring(path.lastIndexOf('/') + 1);
		byte[] body = readAll(ex.getRequestBody());
		byte[] out;
		synchronized (this) {
			Class<?> reqClass = reqClasses.get(segment);
			if (reqClass == null) {
				reply(ex, 404, new byte[0]);
				return;
			}
			BeanTLVDecoder decoder = new BeanTLVDecoder();
			Object req = decoder.decode(body.length, body,
					decoder.getDecodeContextFactory().createDecodeContext(reqClass, null));
			BaseResp resp = endpoints.get(segment).answer(req);
			BeanTLVEncoder encoder = new BeanTLVEncoder();
			out = ByteUtils.union(encoder.encode(resp,
					encoder.getEncodeContextFactory().createEncodeContext(resp.getClass(), null)));
		}
		reply(ex, 200, out);
	}

	private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream os = ex.getResponseBody();
			os.write(body);
			os.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		return out.toByteArray();
	}
}
