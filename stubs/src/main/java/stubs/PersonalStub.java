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

import stubs.PlatformServer.UserEndpoint;

/**
 * STAND-IN for the platform's servers: not part of the SDK, compiled for tests and example runs
 * only. The personal centre's requests (trade records, messages, bind phone, change password),
 * answered from the public fields (keyed by usercode) to sessions the server issued.
 */
public class PersonalStub {

	public final Map<String, List<TradeRecord>> tradeRecords = new HashMap<String, List<TradeRecord>>();
	public final Map<String, List<UserMsg>> messages = new HashMap<String, List<UserMsg>>();
	/** Cleared when the messages are fetched as seen (query type 2). */
	public final Map<String, Integer> unreadMsgs = new HashMap<String, Integer>();
	public final Map<String, String> passwords = new HashMap<String, String>();
	public final Map<String, String> boundPhones = new HashMap<String, String>();

	public PersonalStub(final PlatformServer server) {
		server.register("gettraderecord", GetTradeRecordReq.class, new UserEndpoint<GetTradeRecordReq>() {
			@Override
			public BaseResp answer(GetTradeRecordReq req, String user) {
				PlatformServer.Paged<TradeRecord> paged = server.page(PlatformServer.listOf(tradeRecords, user), req.getPage());
				GetTradeRecordResp resp = new GetTradeRecordResp();
				resp.setTradeRecordList(paged.items);
				resp.setPage(paged.page);
				return server.ok(resp);
			}
		});
		server.register("getusermsg", GetUserMsgReq.class, new UserEndpoint<GetUserMsgReq>() {
			@Override
			public BaseResp answer(GetUserMsgReq req, String user) {
				if (req.getQueryType() != null && req.getQueryType() == 2) {
					unreadMsgs.put(user, 0);
				}
				GetUserMsgResp resp = new GetUserMsgResp();
				resp.setUserMsgList(new ArrayList<UserMsg>(PlatformServer.listOf(messages, user)));
				resp.setNewMsgCount(PlatformServer.val(unreadMsgs.get(user)));
				return server.ok(resp);
			}
		});
		server.register("bindphone", BindPhoneReq.class, new UserEndpoint<BindPhoneReq>() {
			@Override
			public BaseResp answer(BindPhoneReq req, String user) {
				if (req.getPhone() == null || req.getPhone().isEmpty()) {
					return server.no("手机号不能为空");
				}
				boundPhones.put(user, req.getPhone());
				return server.ok(new BaseResp());
			}
		});
		server.register("modifypwd", ModifyPwdReq.class, new UserEndpoint<ModifyPwdReq>() {
			@Override
			public BaseResp answer(ModifyPwdReq req, String user) {
				if (passwords.get(user) == null || !passwords.get(user).equals(req.getOldPwd())) {
					return server.error(90020001, "原密码错误");
				}
				passwords.put(user, req.getNewPwd());
				return server.ok(new BaseResp());
			}
		});
	}
}
