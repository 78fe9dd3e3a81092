package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseReq;

/**
 * Asks for the user's G宝 account.
 */
public class GetPayAccountReq extends BaseReq {
}
