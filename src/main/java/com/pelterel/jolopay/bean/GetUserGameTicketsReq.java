package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseReq;

/**
 * Asks for the game tickets the user holds for this game (the 6_TICKET pay dialog).
 */
public class GetUserGameTicketsReq extends BaseReq {
}
