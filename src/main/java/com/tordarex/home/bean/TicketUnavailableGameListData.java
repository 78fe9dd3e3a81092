package com.tordarex.home.bean;

import java.util.ArrayList;

/**
 * The games where coupons can't be used (TicketUnavailableGameListNetSrc).
 */
public class TicketUnavailableGameListData {
	public ArrayList<String> unavailableGames;
}
