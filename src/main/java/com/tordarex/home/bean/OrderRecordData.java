package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;

import java.util.ArrayList;

/**
 * A page of the user's orders (MyUnpaidOrderMgr, MyPaidOrderMgr).
 */
public class OrderRecordData extends AbstractNetData {
	public ArrayList<OrderRecord> orderRecords;
}
