package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.bean.GameQuestion;
import com.tordarex.home.net.GetGameQuestionNetSrc;

import java.util.ArrayList;

/**
 * The user's questions, paged, over GetGameQuestionNetSrc (and its 2-second guard). The callback
 * gets 100 with a GameQuestionData, or 110 when no response came.
 */
public class GetGameQuestionMgr {

	private GetGameQuestionNetSrc netSrc;

	/**
	 * Must be built on the main thread: the NetSrc's guard timer runs on the constructing looper.
	 */
	public GetGameQuestionMgr(DataManagerCallBack callBack) {
		netSrc = new GetGameQuestionNetSrc();
		netSrc.setListener(callBack);
	}

	/** Asks for the next page; false when the guard refused it. */
	public boolean getGameQuestion() {
		return netSrc.getGameQuestion();
	}

	public boolean hasMoreData() {
		return netSrc.hasMoreData();
	}

	/** Starts again from the first page and empties the caller's list. */
	public void reloadGameQuestion(ArrayList<GameQuestion> gameQuestionList) {
		netSrc.reloadGameQuestion(gameQuestionList);
	}
}
