/*
 * Sends each pay-service call as a POST of a TLV-encoded request bean to
 * NetworkDef.getJoloPushURL() plus a path, and decodes the reply body back into the given response
 * class. Each public call copies ua, usercode and sessionid from the OrderBean into its request,
 * hands it to postMethod, and then reads the decoded response code, where 200 means success.
 * postMethod yields null for any transport, status or decoding failure. getPayChannels,
 * getAccount, getPayOrder and getGameTickets also turn a decoded non-200 answer into null, while
 * the other calls hand it back unchanged for the caller to check.
 */
package com.pelterel.jolopay.httpconnect;

import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.tlv.decode.decoders.BeanTLVDecoder;
import com.pelterel.fd.codec.bean.tlv.encode.TLVEncodeContext;
import com.pelterel.fd.codec.bean.tlv.encode.encoders.BeanTLVEncoder;
import com.pelterel.fd.util.ByteUtils;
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
import com.pelterel.jolopay.bean.GetUserGameTicketsReq;
import com.pelterel.jolopay.bean.GetUserGameTicketsResp;
import com.pelterel.jolopay.bean.PayChannel;
import com.pelterel.jolopay.bean.PayOrderReq;
import com.pelterel.jolopay.bean.PayOrderResp;
import com.pelterel.jolopay.bean.RechargeReq;
import com.pelterel.jolopay.bean.RechargeResp;
import com.pelterel.jolopay.units.OrderBean;
import com.pelterel.jolopay.utils.SLog;
import com.tordarex.home.bean.GameTicketNumber;
import com.tordarex.home.bean.req.BuyGameTicketReq;
import com.tordarex.home.bean.resp.BuyGameTicketResp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

/**
 * 网络连接，获取数据类
 */

public class HttpConnect {

	private static String TAG = HttpConnect.class.getSimpleName();
	private static int RETRY_TIME = 3;
	private static final int TIMEOUT_CONNECTION = 20000;
	private static final int TIMEOUT_SOCKET = 15000;
	/**
	 * Used for both the connect and the read timeout in postMethod, 60000 ms each.
	 */
	private static final int MAX_TIMEOUT_TIME = 60000;
	/**
	 * Sent in Accept-Encoding and compared case-insensitively with the reply's Content-Encoding to
	 * decide whether the body must be unzipped.
	 */
	private static final String GZIP_ENCODING = "gzip";

	/**
	 * use POST method to send request ,and get the data
	 * 
	 * @param request
	 *            : the request bean, TLV encoded
	 * @param url
	 *            : the servlet
	 * @param resptype
	 *            : the response data class
	 * @return the decoded response, or null on failure
	 */
	public static Object postMethod(Object request, String url,
			Class<?> resptype) {
		/* Setting parameters */
		Object resp = null;
		GZIPInputStream gzipInputStream = null;
		ByteArrayOutputStream baos = null;
		InputStream inStrm = null;
		// Declared before the try so the finally block can reach the connection.
		HttpURLConnection conn = null;
		BeanTLVEncoder beanEncoder = new BeanTLVEncoder();
		// The encode context is built from the request's runtime class, so request must not be
		// null; a null request throws here, outside the try, instead of returning null.
		TLVEncodeContext encode = beanEncoder.getEncodeContextFactory()
				.createEncodeContext(request.getClass(), null);
		// ByteUtils.union gives the single byte array written as the body; its length is sent as
		// Content-Length.
		byte[] data = ByteUtils.union(beanEncoder.encode(request, encode));
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setReadTimeout(MAX_TIMEOUT_TIME);
			conn.setConnectTimeout(MAX_TIMEOUT_TIME);
			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type",
					"application/x-tar");
			conn.setRequestProperty("Content-Length",
					String.valueOf(data.length));
			conn.setRequestProperty("Accept-Encoding", GZIP_ENCODING);
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			// write to the server
			OutputStream outStream = conn.getOutputStream();
			outStream.write(data);
			outStream.flush();
			outStream.close();
			
			int status = -1;
			// HttpURLConnection's getInputStream throws for statuses of 400 and up, which ends in
			// the catch and a null result; the status test below filters any other code that is
			// not 200.
			inStrm = conn.getInputStream();
			status = conn.getResponseCode();
			if (status == HttpURLConnection.HTTP_OK) {
				String contentEncoding = conn.getContentEncoding();
				// Decompression possible
				boolean isGzipEncoding = false;
				if (contentEncoding != null
						&& contentEncoding.equalsIgnoreCase(GZIP_ENCODING)) {
					isGzipEncoding = true;
				}
				if (isGzipEncoding) {
					// GZIPInputStream reads the gzip header in its constructor, so a body labelled
					// gzip that is not compressed throws here and the method returns null.
					gzipInputStream = new GZIPInputStream(inStrm);
					baos = new ByteArrayOutputStream();
					// Copies the decompressed bytes in reads of at most 1024 bytes until read
					// returns -1, collecting the whole body in memory before decoding.
					byte[] b = new byte[1024];
					int len = 0;
					while ((len = gzipInputStream.read(b)) != -1) {
						baos.write(b, 0, len);
					}
					BeanTLVDecoder beanDecoder = new BeanTLVDecoder();
					// The decoder gets the byte count, the bytes and a decode context made for
					// resptype; the resulting object is what each caller casts to its own response
					// class.
					resp = beanDecoder
							.decode(
									baos.toByteArray().length,
									baos.toByteArray(),
									beanDecoder
											.getDecodeContextFactory()
											.createDecodeContext(resptype, null));
				}else {
					// Without decompression
					baos = new ByteArrayOutputStream();
					int len = 0;
					byte[] b = new byte[1024];
					// Same chunked copy as the gzip branch, but straight from the raw stream.
					while ((len = inStrm.read(b)) != -1) {
						baos.write(b, 0, len);
					}
					BeanTLVDecoder beanDecoder = new BeanTLVDecoder();
					resp = beanDecoder.decode(
							baos.toByteArray().length, baos.toByteArray(),
							beanDecoder.getDecodeContextFactory()
									.createDecodeContext(resptype, null));
				}
			}
		} catch (Exception e) {
			// Any failure in connecting, writing, reading or decoding is only printed; resp has
			// not been assigned, so null is returned.
			System.err.println("异常" + e.toString());
			e.printStackTrace();
		} finally {
			// Closes the socket and its streams, whatever the outcome.
			if (conn != null) {
				// Runs on every path where the connection object was created, including after an
				// exception.
				conn.disconnect();
			}
		}
		return resp;
	}

	/**
	 * Sends sdktype and a fixed SDK version of 11 with the session fields. A 200 answer without a
	 * channel list becomes an empty list, so an empty result means no channels and null means the
	 * call failed.
	 */
	public static ArrayList<PayChannel> getPayChannels(OrderBean order,
			Integer sdktype) {
		GetPayChannelsReq req = new GetPayChannelsReq();
		req.setPaySdkVerInt(11);
		req.setUserAgent(order.ua);
		req.setUsercode(order.usercode);
		req.setSessionid(order.sessionid);
		req.setPaySdkType(sdktype);
		GetPayChannelsResp resp = (GetPayChannelsResp) postMethod(req,
				NetworkDef.getJoloPushURL() + "getPayChannels",
				GetPayChannelsResp.class);
		if (resp != null && resp.getResponseCode() == 200) {
			ArrayList<PayChannel> channels = resp.getPayChannelList();
			if (channels == null) {
				channels = new ArrayList<PayChannel>();
			}
			SLog.i(TAG, "getPayChannels channels= "+ channels);
			return channels;
		} else {
			if (resp != null) {
				SLog.i(TAG, "getPayChannels-->resp.getResponseMsg() = "
						+ resp.getResponseMsg());
				SLog.i(TAG, "getPayChannels-->resp.getResponseCode() = "
						+ resp.getResponseCode());
			}
			SLog.i(TAG, "getPayChannels-->getPayChannels fail");
			return null;
		}
	}

	/**
	 * Posts gamecode and amount to getOrderDetail and returns the decoded response even when its
	 * code is not 200, so callers must check the code; only a failure inside postMethod gives
	 * null.
	 */
	public static GetOrderDetailsResp getGoodsInfo(OrderBean order) {
		GetOrderDetailsReq req = new GetOrderDetailsReq();
		req.setGameCode(order.gamecode);
		req.setUserAgent(order.ua);
		req.setUsercode(order.usercode);		
		req.setSessionid(order.sessionid);
		req.setAmount(order.amount);
		GetOrderDetailsResp resp = (GetOrderDetailsResp) postMethod(req,
				NetworkDef.getJoloPushURL() + "getOrderDetail",
				GetOrderDetailsResp.class);
		if (resp != null && resp.getResponseCode() == 200) {
			SLog.i(TAG, "getGoodsInfo-->resp.getOrderDetails()"
					+ resp.getOrderDetails());
		} else {
			if (resp != null) {
				SLog.i(TAG, "getGoodsInfo-->resp.getResponseMsg() = "
						+ resp.getResponseMsg());
				SLog.i(TAG, "getGoodsInfo-->resp.getResponseCode() = "
						+ resp.getResponseCode());
			}
			SLog.i(TAG, "getGoodsInfo-->getPayChannels fail");
		}
		return resp;
	}

	/**
	 * Queries the server about joloOrderID; the order string and sign are logged only on a 200
	 * answer, and a non-200 response is returned unchanged.
	 */
	public static CheckOrderResp checkPayOrder(OrderBean order,
			String joloOrderID) {
		CheckOrderReq req = new CheckOrderReq();
		req.setUserAgent(order.ua);
		req.setUsercode(order.usercode);
		req.setSessionid(order.sessionid);
		req.setJoloOrderId(joloOrderID);
		CheckOrderResp resp = (CheckOrderResp) postMethod(req,
				NetworkDef.getJoloPushURL() + "checkOrder",
				CheckOrderResp.class);
		if (resp != null && resp.getResponseCode() == 200) {
			SLog.i(TAG, "checkPayOrder-->resp getOrderResultString= "
					+ resp.getOrderString());
			SLog.i(TAG, "checkPayOrder-->resp.getSign() = " + resp.getSign());
			SLog.i(TAG, "checkPayOrder-->resp.getResponseMsg() = "
					+ resp.getResponseMsg());
		} else {
			if (resp != null) {
				SLog.i(TAG, "checkPayOrder-->resp.getResponseCode() = "
						+ resp.getResponseCode());
				SLog.i(TAG, "checkPayOrder-->resp.getResponseMsg() = "
						+ resp.getResponseMsg());
			}
		}
		return resp;
	}

	/**
	 * Checks getResponseCode for null before comparing it, and drops any non-200 answer, so a
	 * non-null result always carries code 200.
	 */
	public static GetPayAccountResp getAccount(OrderBean order) {
		// 构建request
		GetPayAccountReq req = new GetPayAccountReq();
		req.setUserAgent(order.ua);
		req.setSessionid(order.sessionid);
		req.setUsercode(order.usercode);
		// 用post方式发送
		GetPayAccountResp resp = (GetPayAccountResp) postMethod(req,
				NetworkDef.getJoloPushURL() + "getPayAccount",
				GetPayAccountResp.class);
		// 如果请求成功，则打印账户信息；否则返回null
		if (resp != null && resp.getResponseCode() != null
				&& resp.getResponseCode() == 200) {
			SLog.i(TAG, "PayAccount = " + resp.getPayAccount());
			if (resp.getPayAccount() != null) {
				SLog.i(TAG, "gbao = " + resp.getPayAccount().getBalance());

			}
		} else if (resp != null) {
			SLog.i(TAG, "ResponseMsg = " + resp.getResponseMsg());
			SLog.i(TAG, "ResponseCode = " + resp.getResponseCode());
			// Clearing resp here is what makes callers see null for a decoded failure.
			resp = null;
		}
		return resp;
	}

	/**
	 * Passes the card, ticket and coupon values through as given, and returns the response
	 * whatever its code; gamecode comes from the order, whereas ticketRecharge takes it from
	 * JoloAccoutUtil.
	 */
	public static DirectPayResp directPay(OrderBean order, String payChannel,
			String orderString, String sign, String cardNo, String cardPwd,
			int amount, String selectTicketNum, String couponNumber) {
		DirectPayReq req = new DirectPayReq();
		req.setUserAgent(order.ua);
		req.setSessionid(order.sessionid);
		req.setUsercode(order.usercode);
		req.setPayChannel(payChannel);
		req.setOrderString(orderString);
		req.setSign(sign);
		req.setAmount(amount);
		req.setCardNo(cardNo);
		req.setCardPwd(cardPwd);
		// 增加gamecode
		req.setGameCode(order.gamecode);
		req.setTicketNumber(selectTicketNum);
		req.setCouponNumber(couponNumber);
		DirectPayResp resp = (DirectPayResp) postMethod(req,
				NetworkDef.getJoloPushURL() + "directpay",
				DirectPayResp.class);
		if (resp != null && resp.getResponseCode() == 200) {
			SLog.i(TAG, "JoloOrderId = " + resp.getJoloOrderId());
		} else if (resp != null) {
			SLog.i(TAG, "ResponseMsg = " + resp.getResponseMsg());
			SLog.i(TAG, "ResponseCode = " + resp.getResponseCode());
		}
		return resp;
	}

	/**
	 * Recharge type sent when recharge is called with isTicket true; otherwise no type is set and
	 * the request keeps whatever RechargeReq holds by default.
	 */
	private static Byte TICKET_RECHARGE_TYPE = 2;

	public static RechargeResp recharge(OrderBean order, String payChannel,
			String orderString, String cardNo, String cardPwd, int amount,
			boolean isTicket) {
		RechargeReq req = new RechargeReq();
		req.setUserAgent(order.ua);
		req.setSessionid(order.sessionid);
		req.setUsercode(order.usercode);
		req.setPayChannel(payChannel);
		req.setOrderString(orderString);
		req.setAmount(amount);
		req.setCardNo(cardNo);
		req.setCardPwd(cardPwd);
		// 如果是ticket充值，则修改充值类型
		if (isTicket) {
			req.setRechargeType(TICKET_RECHARGE_TYPE);
		}
		RechargeResp resp = (RechargeResp) postMethod(req,
				NetworkDef.getJoloPushURL() + "recharge", RechargeResp.class);
		if (resp != null && resp.getResponseCode() == 200) {
			SLog.i(TAG, "JoloOrderId = " + resp.getJoloOrderId());
		} else if (resp != null) {
			SLog.i(TAG, "ResponseMsg = " + resp.getResponseMsg());
			SLog.i(TAG, "ResponseCode = " + resp.getResponseCode());
		}
		return resp;
	}

	/**
	 * Posts to buygameticket with ticketCode and the game code from JoloAccoutUtil; it logs only
	 * the response code, to standard error, and returns the response whatever its code.
	 */
	public static BuyGameTicketResp ticketRecharge(OrderBean order,
			String payChannel, String orderString, String cardNo,
			String cardPwd, int amount, String ticketCode) {
		BuyGameTicketReq req = new BuyGameTicketReq();
		req.setUserAgent(order.ua);
		req.setSessionid(order.sessionid);
		req.setUsercode(order.usercode);
		req.setPayChannel(payChannel);
		req.setOrderString(orderString);
		req.setAmount(amount);
		req.setCardNo(cardNo);
		req.setCardPwd(cardPwd);
		req.setGameCode(JoloAccoutUtil.getGameCode());
		req.setTicketCode(ticketCode);
		BuyGameTicketResp resp = (BuyGameTicketResp) postMethod(req,
				NetworkDef.getJoloPushURL() + "buygameticket", BuyGameTicketResp.class);
		System.err.println("响应吗"+(resp != null ? resp.getResponseCode() : null));
		return resp;
	}

	/**
	 * Card number and password go out as empty strings and the amount comes from the order; any
	 * non-200 answer becomes null, so PayOrder.payOrder sees either a 200 response or null.
	 */
	public static PayOrderResp getPayOrder(OrderBean order, String payChannel,
			String orderString, String sign) {
		PayOrderReq req = new PayOrderReq();
		req.setUserAgent(order.ua);
		req.setUsercode(order.usercode);
		req.setSessionid(order.sessionid);
		req.setPayChannel(payChannel);
		req.setOrderString(orderString);
		req.setSign(sign);
		req.setCardNo("");
		req.setCardPwd("");
		req.setAmount(order.amount);
		PayOrderResp resp = (PayOrderResp) postMethod(req,
				NetworkDef.getJoloPushURL() + "payOrder",
				PayOrderResp.class);
		if (resp != null && resp.getResponseCode() == 200) {
			SLog.i(TAG, "getPayOrder-->resp orderid= " + resp.getJoloOrderId());
			SLog.i(TAG,
					"getPayOrder-->resp orderstring= " + resp.getOrderString());
			SLog.i(TAG, "getPayOrder-->resp.getResponseMsg() = "
					+ resp.getResponseMsg());
		} else {
			if (resp != null) {
				SLog.i(TAG, "getPayOrder-->resp.getResponseCode() = "
						+ resp.getResponseCode());
				SLog.i(TAG, "getPayOrder-->resp.getResponseMsg() = "
						+ resp.getResponseMsg());
				// Non-200 answers are turned into null as in getAccount.
				resp = null;
			}
		}
		return resp;
	}

	/**
	 * The game tickets the user holds for order.gamecode (the 6_TICKET pay dialog). Like
	 * getPayChannels: an empty list when the server answers 200 without tickets, null on any
	 * failure.
	 */
	public static ArrayList<GameTicketNumber> getGameTickets(OrderBean order) {
		GetUserGameTicketsReq req = new GetUserGameTicketsReq();
		req.setUserAgent(order.ua);
		req.setUsercode(order.usercode);
		req.setSessionid(order.sessionid);
		req.setGameCode(order.gamecode);
		GetUserGameTicketsResp resp = (GetUserGameTicketsResp) postMethod(req,
				NetworkDef.getJoloPushURL() + "getusergametickets",
				GetUserGameTicketsResp.class);
		// Like getAccount, the code is tested for null before it is compared with 200.
		if (resp != null && resp.getResponseCode() != null
				&& resp.getResponseCode() == 200) {
			ArrayList<GameTicketNumber> tickets = resp.getGameTicketList();
			if (tickets == null) {
				tickets = new ArrayList<GameTicketNumber>();
			}
			// Logs only the ticket count, while getPayChannels logs the whole list.
			SLog.i(TAG, "getGameTickets tickets= " + tickets.size());
			return tickets;
		} else if (resp != null) {
			SLog.i(TAG, "getGameTickets-->resp.getResponseMsg() = "
					+ resp.getResponseMsg());
			SLog.i(TAG, "getGameTickets-->resp.getResponseCode() = "
					+ resp.getResponseCode());
		}
		return null;
	}
}
