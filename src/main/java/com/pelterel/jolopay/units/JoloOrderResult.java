/*
 * Fixes a paid order's string, sign, balance, message and type in the constructor and offers only
 * getters. The balance is a primitive int, so a caller holding a boxed Integer must turn null into
 * a number first.
 */
package com.pelterel.jolopay.units;

/**
 * The result of a paid order, as handed back to the game.
 */
public class JoloOrderResult {
	private String orderString;
	private String sign;
	private int balance;
	private String msg;
	private byte type;

	public JoloOrderResult(String orderString, String sign, int balance, String msg, byte type) {
		this.orderString = orderString;
		this.sign = sign;
		this.balance = balance;
		this.msg = msg;
		this.type = type;
	}

	public String getOrderString() {
		return orderString;
	}

	public String getSign() {
		return sign;
	}

	public int getBalance() {
		return balance;
	}

	public String getMsg() {
		return msg;
	}

	public byte getType() {
		return type;
	}
}
