/*
 * Holds a game's order as ten strings fixed in the constructor, with getters only, and can render
 * itself as JSON. Being Serializable lets TordaRex.pay put it into an Intent extra for the pay
 * screen.
 */
package com.pelterel.jolopay.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A game's order as handed to the pay screens. The amount is in cents, as a String.
 */
public class JoloPayJoloOrder implements Serializable {
	/**
	 * Explicit, so the serialized form is identified by this value rather than a computed one that
	 * shifts with changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	private String gamename;
	private String gamecode;
	private String gameorderid;
	private String productId;
	private String productName;
	private String productDes;
	/**
	 * Cents as a decimal string, e.g. "600" for 600 cents; it must be parsed to fill an int such
	 * as OrderBean.amount.
	 */
	private String amount;
	private String notifyUrl;
	private String usercode;
	private String sessionId;

	public JoloPayJoloOrder(String gamename, String gamecode,
			String gameorderid, String productId, String productName,
			String productDes, String amount, String notifyUrl,
			String usercode, String sessionId) {
		this.gamename = gamename;
		this.gamecode = gamecode;
		this.gameorderid = gameorderid;
		this.productId = productId;
		this.productName = productName;
		this.productDes = productDes;
		this.amount = amount;
		this.notifyUrl = notifyUrl;
		this.usercode = usercode;
		this.sessionId = sessionId;
	}

	public String getGamename() {
		return gamename;
	}

	public String getGamecode() {
		return gamecode;
	}

	public String getGameorderid() {
		return gameorderid;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductDes() {
		return productDes;
	}

	public String getAmount() {
		return amount;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public String getUsercode() {
		return usercode;
	}

	public String getSessionId() {
		return sessionId;
	}

	/**
	 * The order as a JSON object whose keys are the field names; null fields are left out.
	 */
	public String toJsonOrder() {
		// org.json's put removes the key when the value is null, so an order with no notifyUrl
		// yields JSON without that key.
		JSONObject json = new JSONObject();
		try {
			json.put("gamename", gamename);
			json.put("gamecode", gamecode);
			json.put("gameorderid", gameorderid);
			json.put("productId", productId);
			json.put("productName", productName);
			json.put("productDes", productDes);
			json.put("amount", amount);
			json.put("notifyUrl", notifyUrl);
			json.put("usercode", usercode);
			json.put("sessionId", sessionId);
		} catch (JSONException e) {
			// keys are never null
		}
		return json.toString();
	}
}
