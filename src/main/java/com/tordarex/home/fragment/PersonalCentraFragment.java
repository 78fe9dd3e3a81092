/*
 * Shows the current user's account page: avatar, name and masked bound phone number, G宝 balance,
 * coupon, trade record and message counts, and an optional ad banner, with each row opening its
 * own activity. onCreateView inflates the layout, binds the views and registers a broadcast
 * receiver that refreshes the balance. onResume then fills the header and sets the click handlers
 * through initView, and starts the coupon, message and trade-record requests. Those requests
 * answer through ticketCallback and callBack, which overwrite the counts first shown from cached
 * values. The coupon total and the balance are cached in SaveDataBeanMgr.
 */
package com.tordarex.home.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelterel.account.activity.BindPhoneActivity;
import com.pelterel.account.activity.ModifyPwdActivity;
import com.pelterel.account.beans.UserBean;
import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.net.beans.SdkAdvInfo;
import com.pelterel.account.net.beans.WebGameEmbedAd;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.datamgr.JLSDKAdvInfoDataMgr;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloRechargeActivity;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.tordarex.home.activity.AdvBannerActivity;
import com.tordarex.home.activity.BusinessRecordActivity;
import com.tordarex.home.activity.GBaoExplainActivity;
import com.tordarex.home.activity.MessageActivity;
import com.tordarex.home.activity.MyOrderActivity;
import com.tordarex.home.activity.MyTicketActivity;
import com.tordarex.home.activity.TicketCenterActivity;
import com.tordarex.home.activity.TicketExplainActivity;
import com.tordarex.home.bean.CouponNumberData;
import com.tordarex.home.bean.TradeRecord;
import com.tordarex.home.datamgr.GetTradeRecordMgr;
import com.tordarex.home.datamgr.GetUserMsgMgr;
import com.tordarex.home.datamgr.TicketUsableMgr;
import com.tordarex.home.ui.widget.CircleImageView;
import com.tordarex.home.utils.CommonUtils;
import com.tordarex.home.utils.SaveDataBeanMgr;

import java.util.List;

public class PersonalCentraFragment extends Fragment {

	/**
	 * Size of the last trade record list received; onResume shows this older value at once, before
	 * the request it starts has answered.
	 */
	private int tradeRecordCount;

	/**
	 * 玩家头像
	 */
	private CircleImageView playerIV;

	/**
	 * 玩家
	 */
	private TextView playerNameTV;

	/**
	 * 绑定手机号
	 */
	private TextView playerNumberTv;

	/**
	 * 返回
	 */
	private RelativeLayout backRL;

	/**
	 * 充值
	 */
	private TextView rechargeTV;

	/**
	 * 绑定手机
	 */
	private TextView bindPhoneTV;

	/**
	 * 忘记密码
	 */
	private TextView forgetPwdTV;

	/**
	 * G宝
	 */
	private LinearLayout gBaoLL;

	/**
	 * G宝余额数
	 */
	private TextView gBaoBalanceCountTV;

	/**
	 * G宝说明
	 */
	private TextView gBaoExplainTV;

	/**
	 * 券中心
	 */
	private LinearLayout ticketCenterLL;

	/**
	 * 券中心优惠券数量
	 */
	private TextView ticketCenterCountTV;

	/**
	 * 优惠券
	 */
	private LinearLayout ticketLL;

	/**
	 * 优惠券可用数量
	 */
	private TextView ticketTotalTV;

	/**
	 * 优惠券使用说明
	 */
	private TextView ticketExplainTV;
	/**
	 * Created on the first onResume and reused for every later coupon request.
	 */
	public TicketUsableMgr ticketUsableMgr;
	/**
	 * 我的订单
	 */
	private LinearLayout myOrderLL;

	/**
	 * 我的订单数
	 */
	private TextView myOrderBalanceCountTV;

	/**
	 * 业务记录
	 */
	private LinearLayout businessLL;

	/**
	 * 业务记录数
	 */
	private TextView businessBalanceCountTV;

	/**
	 * 消息
	 */
	private LinearLayout messageLL;
	
	/**
	 * 消息数量
	 */
	private TextView messageBalanceCountTV;

	/**
	 * 活动
	 */
	private RelativeLayout bannerLL;
	
	/**
	 * 活动图片
	 */
	private ImageView bannerIv;
	
	/**
	 * 活动标题
	 */
	private TextView activityTitleTv ;
	
	public static final String FROM_FLAG_OPTION = "from";
	
	/**
	 * Extra keys under which the banner title and content are passed to AdvBannerActivity.
	 */
	protected static final String ADV_BANNER_URL = "advBannerContent";
	
	protected static final String ADV_BANNER_TITLE = "advBannerTitle";
	
	/**
	 * Host activity, set in onAttach; used as the context for image loading, intents and resource
	 * lookups.
	 */
	private Activity mContext;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = getActivity() ;
	}

	/**
	 * Refreshes the balance whenever a SUCCESS_CALLBALL_COMPLETE broadcast arrives, from its
	 * registration in onCreateView until onDestroy unregisters it.
	 */
	private BroadcastReceiver successReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			//刷新g宝余额的个数
			updateGbaoBalance();
			   
		}
	};

	/**
	 * ARGB colour of the avatar border; the leading 0x88 is the alpha byte, so the ring is partly
	 * transparent.
	 */
	private static final int borderColor = 0x8826AEFC;
	
	/**
	 * Broadcast action that triggers a balance refresh through successReceiver.
	 */
	public static final String SUCCESS_CALLBALL_COMPLETE = "success_callball_complete";
	/**
	 * The layout and every view are looked up by string name, so a renamed layout id must be
	 * renamed here too; click handlers and user data are set later, in onResume through initView.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(ResourceUtil.getLayoutResIDByName(getActivity(), "personal_centra_fragment"),  
					container, false);
			//注冊g宝的余额状态广播
			IntentFilter filter = new IntentFilter();
	        filter.addAction(SUCCESS_CALLBALL_COMPLETE);
	        getActivity().registerReceiver(successReceiver, filter);
	        
		    backRL = (RelativeLayout)view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "back_rl"));
		    playerIV = (CircleImageView)view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "head_portrait_iv"));
		    playerNameTV = (TextView)view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "player_name_tv"));
		    playerNumberTv = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "bind_phone_num"));
		    rechargeTV = (TextView)view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "recharge_tv"));
		    bindPhoneTV = (TextView)view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "bind_phone_tv"));
		    forgetPwdTV = (TextView)view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "forget_pwd_tv"));
		    gBaoLL = (LinearLayout)view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "gb_ll"));
		    gBaoBalanceCountTV = (TextView)view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "gb_balance_count_tv"));
		    gBaoExplainTV = (TextView)view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "gb_explain_tv"));
		    ticketCenterLL = (LinearLayout)view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "ticket_center_ll"));
		    ticketCenterCountTV = (TextView)view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "ticket_center_tv"));
		    ticketLL = (LinearLayout)view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "volume_ll"));
		    ticketTotalTV = (TextView)view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "volume_balance_count_tv"));
		    ticketExplainTV = (TextView)view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "volume_explain_tv"));
		    businessLL = (LinearLayout)view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "business_ll"));
		    businessBalanceCountTV = (TextView)view.findViewById(ResourceUtil.getIdResIDByName(mContext, "business_balance_count_tv"));
		    myOrderLL = (LinearLayout)view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "my_order_ll"));
		    myOrderBalanceCountTV = (TextView)view.findViewById(ResourceUtil.getIdResIDByName(mContext, "my_order_balance_count_tv"));
		    messageLL = (LinearLayout)view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "message_ll"));
		    messageBalanceCountTV = (TextView)view.findViewById(ResourceUtil.getIdResIDByName(mContext, "message_balance_count_tv"));
		    bannerIv = (ImageView) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "banner_iv"));
		    bannerLL = (RelativeLayout) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "banner_ll"));
		    activityTitleTv = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "activity_title_tv"));
		    
			// Shows the cached coupon total so the field is filled before any request answers.
			ticketTotalTV.setText(String.valueOf(SaveDataBeanMgr.getInstance().mAbleTicketTotal));
			    
			return view;
	}

	/**更新g宝的余额数量
	 */
	private void updateGbaoBalance() {
		int gBaoBalance = SaveDataBeanMgr.getInstance().getNewGbao();
		// Shows the stored value divided by 100 with integer division, so 1299 is shown as 12 and
		// the remainder is dropped.
		gBaoBalanceCountTV.setText(String.valueOf(gBaoBalance/100));
	}

	/**
	 * Coupon total read from the cache in onResume; ticketCallback compares the server's total
	 * with it.
	 */
	private int ticketTotal;
	@Override
	public void onResume() {
		super.onResume();
		// initView runs on every resume, so the header reflects the current user and each click
		// handler is set again, replacing the previous one.
		initView();
		
		updateGbaoBalance();
		
		// 请求优惠券的使用情况
		ticketTotal=SaveDataBeanMgr.getInstance().mAbleTicketTotal;
		ticketTotalTV.setText(String.valueOf(ticketTotal));
		if (this.ticketUsableMgr == null)
			ticketUsableMgr = new TicketUsableMgr(ticketCallback);
		// A coupon request is sent on every resume; its answer arrives in ticketCallback.
		ticketUsableMgr.request();

		// A new message manager is built on each resume because onPause drops the previous one.
		userMsgMgr = new GetUserMsgMgr(callBack, mContext);
		userMsgMgr.getLatestMsg(GetUserMsgMgr.MSG_LATEST);
		// The trade record reply comes back to callBack as case RECORDS.
		new GetTradeRecordMgr(callBack).getTradeRecord(mContext);
		
		// These counts come from earlier replies, and the trade count is 0 on the first resume;
		// callBack overwrites them when the requests just started answer.
		businessBalanceCountTV.setText(String.valueOf(tradeRecordCount));
		messageBalanceCountTV.setText(String.valueOf(userMsgMgr.getNewMsgCount()));
	}


	/**
	 * Handles only CODE_RESPONSE. The view and the cached total change only when the server total
	 * differs from the one read in onResume.
	 */
	private DataManagerCallBack ticketCallback = new DataManagerCallBack() {
		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			switch (what) {
			case AbstractNetSource.CODE_RESPONSE:
				if (obj instanceof AbstractNetData) {
					CouponNumberData ticketData = (CouponNumberData) obj;
					// Example: the cache held 3 and the server says 5, so the view shows 5 and the
					// cache stores 5; if both are 3, nothing is written.
					if(ticketTotal != ticketData.totalNumber){
						ticketTotalTV.setText(String.valueOf(ticketData.totalNumber));
						SaveDataBeanMgr.getInstance().mAbleTicketTotal = ticketData.totalNumber;
					}
				}
			}
		}
	};

	@Override
	public void onPause() {
		// Dropped on pause, and callback case COUNT_READY rebuilds one if a reply arrives afterwards.
		userMsgMgr=null;
		super.onPause();
	}
	private  GetUserMsgMgr userMsgMgr ;
	/**
	 * Case RECORDS carries the trade record list. Case COUNT_READY means the new-message count can
	 * be read from the manager.
	 */
	private DataManagerCallBack callBack= new DataManagerCallBack() {	
	
		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			
			switch (what) {
			case GetTradeRecordMgr.RECORDS:
				// obj is cast to the record list; its size becomes the displayed business count
				// and is kept for the next onResume.
				List<TradeRecord> tradeRecords = (List<TradeRecord>) obj;
				tradeRecordCount = tradeRecords.size();
				businessBalanceCountTV.setText(String.valueOf(tradeRecordCount));
				break;
			case GetUserMsgMgr.COUNT_READY:
				if (null == userMsgMgr) {
					userMsgMgr = new GetUserMsgMgr(callBack, mContext);
				}
				// The count shown is read from the manager, not from obj.
				messageBalanceCountTV.setText(String.valueOf(userMsgMgr.getNewMsgCount()));
				break;
			}
		}
	};
	/**
	 * 获取广告的内容
	 */
	private WebGameEmbedAd getADVBanner(){
		// Returns null when there is no ad info or it carries no embedded ad; initView then hides
		// the banner.
		SdkAdvInfo adv = JLSDKAdvInfoDataMgr
				.getGameAdv();
		if (adv == null || adv.getWebGameEmbedAd() == null) {
			return null;
		}
		return adv.getWebGameEmbedAd();
	}
	
	/**
	 * 初始化view
	 *
	 */
	private void initView(){
		// When there is no current user, the method returns right after setting the avatar border,
		// leaving the header text, the banner and every click handler unset.
		final UserBean curUser = JoloAccoutUtil.getCurUser();
		
		playerIV.setBorderWidth((int) CommonUtils.dpToPx(mContext, 2));
		playerIV.setBorderColor(borderColor);
		if (curUser == null) {
			return;
		}
		// A user image is loaded with the default head drawable as its error fallback; without
		// one, the default drawable is loaded directly.
		if (curUser.headImg != null) {
				Glide.with(mContext).load(curUser.headImg).error(ResourceUtil.getDrawableResIDByName(getActivity(), "user_head")).into(playerIV);
		} else {
				Glide.with(mContext).load(ResourceUtil.getDrawableResIDByName(getActivity(), "user_head") ).into(playerIV);
		}
		String phoneStr = "" ;
 		// Masks numbers longer than 8 characters by keeping the first 3 and everything from index
 		// 7, so 12345678901 becomes 123****8901; numbers of 8 characters or fewer leave phoneStr
 		// empty.
 		if (!TextUtils.isEmpty(curUser.bindphone) && curUser.bindphone.length() > 8) {
 			phoneStr = curUser.bindphone.substring(0, 3) + "****" + curUser.bindphone.substring(7);
		} 
 		// A missing user name falls back to the masked phone, which may be empty.
 		playerNameTV.setText( curUser.userName == null ? phoneStr :curUser.userName );
 		if(TextUtils.isEmpty(curUser.bindphone)) {
 			playerNumberTv.setText(getText(ResourceUtil.getStringResIDByName(mContext, "please_bind_phone")));
 		} else {
 			playerNumberTv.setText(getText(ResourceUtil.getStringResIDByName(mContext, "cur_bind_phone_num")) + phoneStr);
 		}
		
		bindPhoneTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks the user read at the last initView; when a phone is already bound it
				// shows a toast instead of opening the binding screen, which is started for result
				// with request code 101.
				if(!TextUtils.isEmpty(curUser.bindphone)) {
					CommonUtils.showSingleToast(mContext, getText(ResourceUtil.getStringResIDByName(mContext, "cur_phone_has_bind")) + "");
					return ;
				}
				Intent intent = new Intent(mContext, BindPhoneActivity.class);
				startActivityForResult(intent, 101);
			}
		});
		//--如果广告没有隐藏，就显示广告，点击广告，就跳转到相应的广告的页面-
			
		final WebGameEmbedAd advBanner = getADVBanner() ;
		// The banner shows only when an ad with a non-empty small image exists; a click opens
		// AdvBannerActivity only if the ad also has content.
		if(advBanner != null && !TextUtils.isEmpty(advBanner.getAdImgSmall()) ) {
			bannerLL.setVisibility(View.VISIBLE);
			activityTitleTv.setText(advBanner.getAdTitle());
			Glide.with(this).load(advBanner.getAdImgSmall()).centerCrop().into(bannerIv);
			bannerIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!TextUtils.isEmpty(advBanner.getAdContent())){
						Intent intent = new Intent(mContext, AdvBannerActivity.class);
						intent.putExtra(ADV_BANNER_TITLE, advBanner.getAdTitle());
						intent.putExtra(ADV_BANNER_URL, advBanner.getAdContent());
						startActivity(intent);
					}
				}
			});
		} else {
			bannerLL.setVisibility(View.GONE);
		}
		backRL.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				//退出activity
				getActivity().finish();
				
			}
		});

		// The recharge text and the G宝 row both start the same recharge flow.
		rechargeTV.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//跳转到充值界面
				doRechargeGbao();
			}
		});

		forgetPwdTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ModifyPwdActivity.class);
				startActivity(intent);
			}
		});
		gBaoLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doRechargeGbao();
			}
		});
		gBaoExplainTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), GBaoExplainActivity.class);
				startActivity(intent);
			}
		});

		ticketCenterLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), TicketCenterActivity.class);
				startActivity(intent);
			}
		});

		ticketLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), MyTicketActivity.class);
				startActivity(intent);
			}
		});

		ticketExplainTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), TicketExplainActivity.class);
				startActivity(intent);
			}
		});

		businessLL.setOnClickListener(new View.OnClickListener() {
			//跳转业务记录
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), BusinessRecordActivity.class);
				startActivity(intent);
			}
		});

		myOrderLL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), MyOrderActivity.class);
				startActivity(intent);
			}
		});
		
		messageLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//跳转到消息界面
				Intent intent = new Intent(getActivity(), MessageActivity.class);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Builds a recharge order from the app name, the game code and the current user code and
	 * session id, using the current time in milliseconds as the order id. It then starts the
	 * recharge activity for result with code 1234, passing the order both as JSON and as the
	 * object itself, with an amount of 0.
	 */
	private void doRechargeGbao(){
		String gamename = CommonUtils.getApplicationName(mContext);
		String gamecode = JoloAccoutUtil.getGameCode();
		String gameorderid = "" + System.currentTimeMillis();
		String usercode = UserBean.getUsercode();
		String sessionId = UserBean.getSessionId();
		JoloPayJoloOrder order = new JoloPayJoloOrder(gamename,
				gamecode, gameorderid, "N100", "充值G宝", "充值G宝", "0", "",
				usercode, sessionId);

		final int REQUESTCODE_RECHARGE = 1234;
		Intent intent = new Intent(mContext, JoloRechargeActivity.class);
		intent.putExtra("recharge_req_order", order.toJsonOrder());
		intent.putExtra("recharge_req_amout", 0);
		intent.putExtra("recharge_order", order);
		startActivityForResult(intent, REQUESTCODE_RECHARGE);
	}
	
	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Any exception from unregistering is caught and ignored, so it does not escape onDestroy.
		try {
			getActivity().unregisterReceiver(successReceiver);
		} catch (Exception e) {
		}
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Refreshes the balance when this page becomes the visible one, once its view exists.
		if (isVisibleToUser && getView() != null) {
			updateGbaoBalance();
		}
	}
}
