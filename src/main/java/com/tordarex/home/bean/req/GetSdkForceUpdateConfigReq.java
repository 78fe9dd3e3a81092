package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;

/**
 * Asks for the game's update configuration.
 */
public class GetSdkForceUpdateConfigReq extends BaseReq {
}
