package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;

/**
 * The result of a claim (code and message only).
 */
public class ReceiveCouponResp extends BaseResp {
}
