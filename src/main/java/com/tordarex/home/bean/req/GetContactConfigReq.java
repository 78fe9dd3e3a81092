package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;

/**
 * Asks for the contact configuration.
 */
public class GetContactConfigReq extends BaseReq {
}
