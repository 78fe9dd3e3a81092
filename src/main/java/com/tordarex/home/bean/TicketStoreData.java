package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;

import java.util.ArrayList;

/**
 * A page of game tickets on sale (TicketStoreNetSrc).
 */
public class TicketStoreData extends AbstractNetData {
	public ArrayList<GameTicket> gameTickets;
}
