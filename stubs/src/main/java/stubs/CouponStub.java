package stubs;

import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.Coupon;
import com.tordarex.home.bean.CouponNumber;
import com.tordarex.home.bean.req.GetCouponListReq;
import com.tordarex.home.bean.req.GetUserCouponReq;
import com.tordarex.home.bean.resp.GetCouponListResp;
import com.tordarex.home.bean.resp.GetUserCouponResp;

import java.util.ArrayList;

/**
 * STAND-IN for the platform's coupon service: not part of the SDK, compiled for tests and example
 * runs only. Answers the coupon centre (the server's coupons, each marked for the session's user:
 * 1 claimable, 2 claimed, 3 none left) and the user's coupons, usable (status 1) or not (2 used,
 * 3 expired), paged with their total, from the server's {@code coupons} and {@code userCoupons}.
 */
public class CouponStub {

	public CouponStub(final PlatformServer server) {
		server.register("getcouponlist", GetCouponListReq.class, new PlatformServer.Endpoint() {
			@Override
			public BaseResp answer(Object o) {
				String user = server.usercodeOf(((GetCouponListReq) o).getSessionid());
				if (user == null) {
					return server.refuse(GetCouponListResp.class);
				}
				ArrayList<Coupon> list = new ArrayList<Coupon>();
				for (Coupon coupon : server.coupons) {
					Coupon shown = PlatformServer.copy(coupon);
					shown.setReceiveType((short) 1);
					if (coupon.getCouponRemainNum() != null && coupon.getCouponRemainNum() <= 0) {
						shown.setReceiveType((short) 3);
					}
					for (CouponNumber held : PlatformServer.listOf(server.userCoupons, user)) {
						if (coupon.getCouponCode().equals(held.getCouponCode())) {
							shown.setReceiveType((short) 2);
						}
					}
					list.add(shown);
				}
				GetCouponListResp resp = new GetCouponListResp();
				resp.setCouponList(list);
				return server.ok(resp);
			}
		});
		server.register("getusercoupons", GetUserCouponReq.class, new PlatformServer.Endpoint() {
			@Override
			public BaseResp answer(Object o) {
				GetUserCouponReq req = (GetUserCouponReq) o;
				String user = server.usercodeOf(req.getSessionid());
				if (user == null) {
					return server.refuse(GetUserCouponResp.class);
				}
				boolean usable = req.getCouponStatus() != null && req.getCouponStatus() == 1;
				ArrayList<CouponNumber> matching = new ArrayList<CouponNumber>();
				for (CouponNumber held : PlatformServer.listOf(server.userCoupons, user)) {
					if ((held.getCouponStatus() != null && held.getCouponStatus() == 1) == usable) {
						matching.add(held);
					}
				}
				PlatformServer.Paged<CouponNumber> paged = server.page(matching, req.getPage());
				GetUserCouponResp resp = new GetUserCouponResp();
				resp.setCouponNumberList(paged.items);
				resp.setTotalNumber(matching.size());
				resp.setPage(paged.page);
				return server.ok(resp);
			}
		});
	}
}
