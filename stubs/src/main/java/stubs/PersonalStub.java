package stubs;

import com.pelterel.account.net.beans.req.BindPhoneReq;
import com.pelterel.account.net.beans.req.ModifyPwdReq;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.TradeRecord;
import com.tordarex.home.bean.UserMsg;
import com.tordarex.home.bean.req.GetTradeRecordReq;
import com.tordarex.home.bean.req.GetUserMsgReq;
import com.tordarex.home.bean.resp.GetTradeRecordResp;
import com.tordarex.home.bean.resp.GetUserMsgResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the platform's servers: not part of the SDK, compiled for tests and example runs
 * only. Registers on a {@link PlatformServer} the personal centre's requests: trade records
 * (paged), messages with their unread count, bind phone and change password. Answers from the
 * public fields (keyed by usercode) to sessions the server issued.
 */
public class PersonalStub {

	public static final int CODE_WRONG_PWD = 90020001;

	public final Map<String, List<TradeRecord>> tradeRecords = new HashMap<String, List<TradeRecord>>();
	public final Map<String, List<UserMsg>> messages = new HashMap<String, List<UserMsg>>();
	/** Unread messages per user; cleared when the messages are fetched as seen (query type 2). */
	public final Map<String, Integer> unreadMsgs = new HashMap<String, Integer>();
	/** Passwords per user: a change must name the current one. */
	public final Map<String, String> passwords = new HashMap<String, String>();
	/** The phone each user bound. */
	public final Map<String, String> boundPhones = new HashMap<String, String>();

	public PersonalStub(final PlatformServer server) {
		server.register("gettraderecord", GetTradeRecordReq.class, new PlatformServer.Endpoint() {
			@Override
			public BaseResp answer(Object o) {
				GetTradeRecordReq req = (GetTradeRecordReq) o;
				if (!server.isSession(req.getSessionid())) {
					return server.refuse(GetTradeRecordResp.class);
				}
				PlatformServer.Paged<TradeRecord> paged = server.page(
						PlatformServer.listOf(tradeRecords, server.usercodeOf(req.getSessionid())), req.getPage());
				GetTradeRecordResp resp = new GetTradeRecordResp();
				resp.setTradeRecordList(paged.items);
				resp.setPage(paged.page);
				return server.ok(resp);
			}
		});
		server.register("getusermsg", GetUserMsgReq.class, new PlatformServer.Endpoint() {
			@Override
			public BaseResp answer(Object o) {
				GetUserMsgReq req = (GetUserMsgReq) o;
				if (!server.isSession(req.getSessionid())) {
					return server.refuse(GetUserMsgResp.class);
				}
				String user = server.usercodeOf(req.getSessionid());
				if (req.getQueryType() != null && req.getQueryType() == 2) {
					unreadMsgs.put(user, 0);
				}
				GetUserMsgResp resp = new GetUserMsgResp();
				resp.setUserMsgList(new ArrayList<UserMsg>(PlatformServer.listOf(messages, user)));
				resp.setNewMsgCount(unreadMsgs.containsKey(user) ? unreadMsgs.get(user) : 0);
				return server.ok(resp);
			}
		});
		server.register("bindphone", BindPhoneReq.class, new PlatformServer.Endpoint() {
			@Override
			public BaseResp answer(Object o) {
				BindPhoneReq req = (BindPhoneReq) o;
				if (!server.isSession(req.getSessionid())) {
					return server.refuse(BaseResp.class);
				}
				if (req.getPhone() == null || req.getPhone().isEmpty()) {
					return server.error(BaseResp.class, PlatformServer.CODE_REFUSED, "手机号不能为空");
				}
				boundPhones.put(server.usercodeOf(req.getSessionid()), req.getPhone());
				return server.ok(new BaseResp());
			}
		});
		server.register("modifypwd", ModifyPwdReq.class, new PlatformServer.Endpoint() {
			@Override
			public BaseResp answer(Object o) {
				ModifyPwdReq req = (ModifyPwdReq) o;
				if (!server.isSession(req.getSessionid())) {
					return server.refuse(BaseResp.class);
				}
				String user = server.usercodeOf(req.getSessionid());
				String password = passwords.get(user);
				if (password == null || !password.equals(req.getOldPwd())) {
					return server.error(BaseResp.class, CODE_WRONG_PWD, "原密码错误");
				}
				passwords.put(user, req.getNewPwd());
				return server.ok(new BaseResp());
			}
		});
	}
}
