/*
 * Pages through the current user's game questions and limits how often a request can start.
 * contralConcurrent is cleared when a request starts and set again by a Handler callback 2000 ms
 * later, so getGameQuestion and reloadGameQuestion do nothing while that window is open. Paging
 * follows the gift list: pageBean keeps the server's last Page, getRequest asks for the index
 * after it, and parseResp copies the response Page back.
 */
package com.tordarex.home.net;

import android.os.Handler;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.GameQuestion;
import com.tordarex.home.bean.GameQuestionData;
import com.tordarex.home.bean.Page;
import com.tordarex.home.bean.PageBean;
import com.tordarex.home.bean.req.GetGameQuestionReq;
import com.tordarex.home.bean.resp.GetGameQuestionResp;

import java.util.ArrayList;

public class GetGameQuestionNetSrc extends AbstractNetSource<GameQuestionData,GetGameQuestionReq,GetGameQuestionResp>{
	private PageBean pageBean;
	/**
	 * True when a new request may start; false for 2000 ms after one has started.
	 */
	private boolean contralConcurrent;
	
	
	
	 public GetGameQuestionNetSrc() {
		contralConcurrent=true;
		pageBean = new PageBean();
	}
	/**
	 * 获取参数
	 */
	 @Override
	 protected GetGameQuestionReq getRequest() {
		 GetGameQuestionReq request=new GetGameQuestionReq();
		 request.setGameCode(JoloAccoutUtil.getGameCode());
		 request.setUsercode(JoloAccoutUtil.getUserCode());
		 request.setSessionid(JoloAccoutUtil.getSessionId());
		 Page page = PageBean.convertToNetPage(pageBean);
		 // Asks for the page after the one last stored; for example, index 4 after the server
		 // reported 3.
		 page.setPageIndex(page.getPageIndex() + 1);
		 request.setPage(page);
		 return request;
	 }

	 /**
	  * 返回类型
	  */
	 @Override
	 protected Class<? extends BaseResp> getRespClass() {
		 return GetGameQuestionResp.class;
	 }

	 /**
	  * 解析出需要的数据
	  */
	 @Override
	 protected GameQuestionData parseResp(GetGameQuestionResp resp) {
		 GameQuestionData data=new GameQuestionData();
		 // Paging state is overwritten with the response page on every parse; hasMoreData reads
		 // the result.
		 pageBean.setPage(resp.getPage());
		 data.items=resp.getGameQuestionList();
		
		return data;
	 }

	 @Override
	 public String getUrl() {
		 return "https://gis.platform.example/getgamequestion";
	 }

	 /**
	  * Field initializers run before the constructor body, so this Handler exists before any
	  * request method runs. The no-argument Handler binds to the Looper of the thread that
	  * constructs this object, and the 2000 ms re-enable callbacks run on that thread.
	  */
	 private Handler mHandler=new Handler();
	 
	 /**
	  * Returns true if a request was started, or false if the call fell inside the 2000 ms window
	  * after the previous one.
	  */
	 public boolean getGameQuestion(){
		 if(contralConcurrent){
			 contralConcurrent=false;
			 doRequest();
			 mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					contralConcurrent=true;
				}
			}, 2000);
			 return true;
		 }else{
			 return false;
		 }
	 }
	 
	 /**
	  * Resets paging and clears the caller's list only when no request is in the 2000 ms window;
	  * inside it, the call has no effect and the list is kept.
	  */
	 public void reloadGameQuestion(ArrayList<GameQuestion> gameQuestionList){
		 if(contralConcurrent){
			 contralConcurrent=false;
			 pageBean=new PageBean();
			 doRequest();
			 gameQuestionList.clear();
			 mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					contralConcurrent=true;
				}
			}, 2000);
		 }
	 }
	 public boolean hasMoreData() {
		return pageBean.hasNext();
	}
}
