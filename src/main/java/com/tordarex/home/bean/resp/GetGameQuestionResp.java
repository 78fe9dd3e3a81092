/*
 * A page of the user's questions, with the GameQuestion items tagged 10 and the accompanying Page
 * record tagged 11, in the same layout as the other paged responses here.
 */
package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.GameQuestion;
import com.tordarex.home.bean.Page;

import java.util.ArrayList;

/**
 * A page of the user's questions.
 */
public class GetGameQuestionResp extends BaseResp {

	@TLVAttribute(tag = 10)
	private ArrayList<GameQuestion> gameQuestionList;

	@TLVAttribute(tag = 11)
	private Page page;

	public ArrayList<GameQuestion> getGameQuestionList() {
		return gameQuestionList;
	}

	/**
	 * Stores the given list by reference, so later changes the caller makes to it show through
	 * this response.
	 */
	public void setGameQuestionList(ArrayList<GameQuestion> gameQuestionList) {
		this.gameQuestionList = gameQuestionList;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
