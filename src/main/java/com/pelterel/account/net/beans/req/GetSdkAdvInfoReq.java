/*
 * A request with no fields of its own; GetSdkAdvInfoNetSrc fills the inherited ones.
 */
package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseReq;

public class GetSdkAdvInfoReq extends BaseReq {
}
