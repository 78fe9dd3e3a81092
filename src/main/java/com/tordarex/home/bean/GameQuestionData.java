package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;

import java.util.ArrayList;

/**
 * A page of the user's questions (GetGameQuestionNetSrc).
 */
public class GameQuestionData extends AbstractNetData {
	public ArrayList<GameQuestion> items;
}
