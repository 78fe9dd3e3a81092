package com.pelterel.account.net;

/**
 * Data parsed from a response, with the response's code and message.
 */
public class AbstractNetData {
	public int reponseCode;
	public String responseMsg;
}
