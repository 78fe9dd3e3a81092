package stubs;

import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.Coupon;
import com.tordarex.home.bean.CouponNumber;
import com.tordarex.home.bean.req.GetCouponListReq;
import com.tordarex.home.bean.req.GetUserCouponReq;
import com.tordarex.home.bean.resp.GetCouponListResp;
import com.tordarex.home.bean.resp.GetUserCouponResp;

import java.util.ArrayList;

import stubs.PlatformServer.UserEndpoint;

/**
 * STAND-IN for the platform's coupon service: not part of the SDK, compiled for tests and example
 * runs only. The coupon centre (each coupon marked 1 claimable, 2 claimed, 3 none left) and the
 * user's coupons, usable (status 1) or not, paged with their total.
 */
public class CouponStub {

	public CouponStub(final PlatformServer server) {
		server.register("getcouponlist", GetCouponListReq.class, new UserEndpoint<GetCouponListReq>() {
			@Override
			public BaseResp answer(GetCouponListReq req, String user) throws Exception {
				ArrayList<Coupon> list = new ArrayList<Coupon>();
				for (Coupon coupon : server.coupons) {
					Coupon shown = PlatformServer.copy(coupon);
					Integer left = coupon.getCouponRemainNum();
					shown.setReceiveType((short) (PlatformServer.find(PlatformServer.listOf(server.userCoupons, user),
							"getCouponCode", coupon.getCouponCode()) != null ? 2 : left != null && left <= 0 ? 3 : 1));
					list.add(shown);
				}
				GetCouponListResp resp = new GetCouponListResp();
				resp.setCouponList(list);
				return server.ok(resp);
			}
		});
		server.register("getusercoupons", GetUserCouponReq.class, new UserEndpoint<GetUserCouponReq>() {
			@Override
			public BaseResp answer(GetUserCouponReq req, String user) {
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
