package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;

/**
 * Asks for the coupons of the coupon centre, each with whether this user can still claim it.
 */
public class GetCouponListReq extends BaseReq {
}
