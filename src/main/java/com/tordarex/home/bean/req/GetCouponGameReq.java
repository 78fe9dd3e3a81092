package com.tordarex.home.bean.req;

/**
 * Asks for the coupon game configuration (no fields).
 */
public class GetCouponGameReq {
}
