package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;

/**
 * Asks for the coupon game configuration (no fields).
 */
public class GetCouponGameReq extends BaseReq {
}
