package stubs;

import com.pelterel.account.net.beans.req.BindPhoneReq;
import com.pelterel.account.net.beans.req.ModifyPwdReq;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.Page;
import com.tordarex.home.bean.TradeRecord;
import com.tordarex.home.bean.UserMsg;
import com.tordarex.home.bean.req.GetTradeRecordReq;
import com.tordarex.home.bean.req.GetUserMsgReq;
import com.tordarex.home.bean.resp.GetTradeRecordResp;
import com.tordarex.home.bean.resp.GetUserMsgResp;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the platform's servers (not part of the SDK): the personal centre's requests, trade
 * records (paged by the server's pageSize), messages with their unread count, bind phone and change
 * password. Answers from the public fields the caller fills; an unknown session is refused.
 */
public class PersonalStub {

	public static final int CODE_WRONG_PWD = 90020001;

	public final List<TradeRecord> tradeRecords = new ArrayList<TradeRecord>();
	public final List<UserMsg> messages = new ArrayList<UserMsg>();
	/** Unread messages; cleared when the messages are fetched with query type 2 (seen). */
	public int unreadMsgs;
	/** The user's password: a change must name it as the old one. */
	public String password;
	/** The last phone bound. */
	public String boundPhone;

	private final PlatformServer server;

	public PersonalStub(PlatformServer platformServer) {
		this.server = platformServer;
		server.register("gettraderecord", GetTradeRecordReq.class, new PlatformServer.Endpoint() {
			@Override
			public BaseResp answer(Object o) {
				GetTradeRecordReq req = (GetTradeRecordReq) o;
				if (!server.isSession(req.getSessionid())) {
					return server.refuse(GetTradeRecordResp.class);
				}
				int size = server.pageSize;
				int index = req.getPage() == null || req.getPage().getPageIndex() == null ? 1
						: Math.max(1, req.getPage().getPageIndex());
				int from = Math.min(tradeRecords.size(), (index - 1) * size);
				GetTradeRecordResp resp = new GetTradeRecordResp();
				resp.setTradeRecordList(new ArrayList<TradeRecord>(
						tradeRecords.subList(from, Math.min(tradeRecords.size(), from + size))));
				Page page = new Page();
				page.setPageIndex(index);
				page.setPageSize(size);
				page.setTotalPage((tradeRecords.size() + size - 1) / size);
				resp.setPage(page);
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
				if (req.getQueryType() != null && req.getQueryType() == 2) {
					unreadMsgs = 0;
				}
				GetUserMsgResp resp = new GetUserMsgResp();
				resp.setUserMsgList(new ArrayList<UserMsg>(messages));
				resp.setNewMsgCount(unreadMsgs);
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
				boundPhone = req.getPhone();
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
				if (password == null || !password.equals(req.getOldPwd())) {
					return server.error(BaseResp.class, CODE_WRONG_PWD, "原密码错误");
				}
				password = req.getNewPwd();
				return server.ok(new BaseResp());
			}
		});
	}
}
