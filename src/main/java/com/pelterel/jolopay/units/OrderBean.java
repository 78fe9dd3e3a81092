package com.pelterel.jolopay.units;

/**
 * Who pays what: the fields HttpConnect and GetGoodsDataNetSrc copy into their requests.
 */
public class OrderBean {
	public String gamecode;
	public String ua;
	public String usercode;
	public String sessionid;
	/** Cents. */
	public int amount;
}
