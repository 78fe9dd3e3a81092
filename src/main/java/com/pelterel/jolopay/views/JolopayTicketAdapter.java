/*
 * Shows a list of coupons followed by one extra row for paying without a coupon, and marks one row
 * as selected. The caller supplies data through setDatas or updateCoupons and moves the selection
 * with setSelectedPosition. updateCoupons also restores the previous choice by coupon number and
 * redraws. getView fills each recycled row through its MyViewHolder and styles each coupon by its
 * status code.
 */
package com.pelterel.jolopay.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.bean.CouponNumber;
import com.pelterel.jolopay.utils.AndroidUtils;
import com.tordarex.home.utils.JoloDateUtils;

import java.util.ArrayList;
import java.util.List;

public class JolopayTicketAdapter extends BaseAdapter{
	private final Context mContext;
	private final LayoutInflater mInflater;
	private List<CouponNumber> datas;
	/**
	 * Count of extra rows after the coupons; the one extra row is the no-coupon row at index
	 * datas.size().
	 */
	private int bottomView=1;
	/**
	 * -1 selects nothing, and datas.size() selects the "no coupon" row.
	 */
	private int selectedPosition=-1;

	public JolopayTicketAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		this.mInflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public List<CouponNumber> getDatas() {
		return datas;
	}

	/**
	 * Does not redraw and does not reset selectedPosition.
	 */
	public void setDatas(List<CouponNumber> datas) {
		this.datas = datas;
	}
	
	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		// With null data no rows are shown, not even the no-coupon row; three coupons give four
		// rows.
		return datas!=null?datas.size()+bottomView:0;
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0 for every position, so the position is the
		// only handle on a row.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Replaces the list and redraws. The coupon numbered lastSelectId stays selected wherever it now
	 * sits; without it, the "no coupon" row is selected.
	 */
	public void updateCoupons(ArrayList<CouponNumber> coupons, String lastSelectId) {
		this.datas = coupons;
		// Starting at the list size makes the no-coupon row the default. The loop does not stop at
		// a match, so if a number repeats, the last match wins. With three coupons and
		// lastSelectId matching index 1 the result is 1; with a null lastSelectId it stays 3.
		selectedPosition = coupons.size();
		for (int i = 0; i < coupons.size(); i++) {
			if (lastSelectId != null && lastSelectId.equals(coupons.get(i).getCouponNumber())) {
				selectedPosition = i;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder myViewHolder=null;
		if(convertView==null){
			convertView = mInflater.inflate(AndroidUtils.getLayoutResIDByName(mContext,"jolopay_coupon_list_item"), null);
			myViewHolder = new MyViewHolder(convertView);
			convertView.setTag(myViewHolder);
		}else{
			myViewHolder=(MyViewHolder) convertView.getTag();
		}
		// Each branch sets the visibility of every view, because a recycled row may last have
		// shown the other kind.
		if(position==datas.size()){
			myViewHolder.mTicketTitle.setText("不使用代金券");
			myViewHolder.mTicketTitle.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorResIDByName(mContext,"jolo_light_black22")));
			myViewHolder.mTicketCheckRb.setVisibility(View.VISIBLE);
			myViewHolder.mTicketValue.setText("");
			myViewHolder.mTicketDes.setVisibility(View.GONE);
			myViewHolder.mTicketState.setVisibility(View.GONE);
		}else{
			myViewHolder.mTicketDes.setVisibility(View.VISIBLE);
			// Status 1 counts as usable: normal colours and a visible check image. Any other
			// status greys the text and makes the check INVISIBLE, which keeps its space in the
			// layout.
			if(datas.get(position).getCouponStatusDes() != 1){
				myViewHolder.mTicketTitle.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorResIDByName(mContext,"jolo_light_black99")));
				myViewHolder.mTicketValue.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorResIDByName(mContext,"jolo_light_black99")));
				myViewHolder.mTicketCheckRb.setVisibility(View.INVISIBLE);
			}else{
				myViewHolder.mTicketTitle.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorResIDByName(mContext,"jolo_light_black22")));
				myViewHolder.mTicketValue.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorResIDByName(mContext,"jolopay_amount_red")));
				myViewHolder.mTicketCheckRb.setVisibility(View.VISIBLE);
			}
			// Statuses 3, 5, 6 and 7 each show a fixed reason line; any other status hides the
			// line.
			if(datas.get(position).getCouponStatusDes()==3){
				myViewHolder.mTicketState.setVisibility(View.VISIBLE);
				myViewHolder.mTicketState.setText("不可用原因：已有订单使用该代金券，可到【我的订单-未支付订单】取消占用订单");
			}else if(datas.get(position).getCouponStatusDes()==5){//不满足满减额度
				myViewHolder.mTicketState.setVisibility(View.VISIBLE);
				myViewHolder.mTicketState.setText("不可用原因：该订单金额未达到满减金额");
			}else if(datas.get(position).getCouponStatusDes()==6){
				myViewHolder.mTicketState.setVisibility(View.VISIBLE);
				myViewHolder.mTicketState.setText("不可用原因：代金券不与折扣活动同享");
			}else if(datas.get(position).getCouponStatusDes()==7){
				myViewHolder.mTicketState.setVisibility(View.VISIBLE);
				myViewHolder.mTicketState.setText("不可用原因：未到可使用时间");
			}else{
				myViewHolder.mTicketState.setVisibility(View.GONE);
			}
			myViewHolder.mTicketTitle.setText(datas.get(position).getCouponTitle());
			// The minimum amount is divided by 100 in integer arithmetic, so 2000 shows as 20; 0
			// means there is no minimum.
			if(datas.get(position).getFullAmount().intValue()==0){//无门槛
				myViewHolder.mTicketDes.setText(JoloDateUtils.getTimeYMD(datas.get(position).getCouponValidStartTime().longValue())
						+"--"+JoloDateUtils.getTimeYMD(datas.get(position).getCouponValidEndTime().longValue())+"（无门槛）");
			}else{//满额使用
				myViewHolder.mTicketDes.setText(JoloDateUtils.getTimeYMD(datas.get(position).getCouponValidStartTime().longValue())
								+"--"+JoloDateUtils.getTimeYMD(datas.get(position).getCouponValidEndTime().longValue())
								+"（订单满"+datas.get(position).getFullAmount().intValue()/100+"元使用）");
			}
			// The same truncating division applies here, so a deduction of 550 shows as ¥5.
			myViewHolder.mTicketValue.setText("\u00a5"+datas.get(position).getDeductionAmount().intValue()/100);
		}
		
		// Runs for every row, including the no-coupon row, so a recycled view always gets the
		// right image.
		if(selectedPosition==position){
			myViewHolder.mTicketCheckRb.setImageResource(ResourceUtil.getDrawableResIDByName(mContext, "jolopay_select_ticket"));
		}else{
			myViewHolder.mTicketCheckRb.setImageResource(ResourceUtil.getDrawableResIDByName(mContext, "jolopay_unselect_ticket"));
		}
		return convertView;
	}

	/**
	 * Looks up the five views once for each inflated row so that getView can reuse them.
	 */
	class MyViewHolder {

		private TextView mTicketTitle;
		private TextView mTicketDes;
		private TextView mTicketState;
		private TextView mTicketValue;
		private ImageView mTicketCheckRb;

		MyViewHolder(View itemView) {
			mTicketTitle = (TextView) itemView.findViewById(AndroidUtils.getIdResIDByName(mContext,"jolopay_ticket_title_tv"));
			mTicketDes = (TextView) itemView.findViewById(AndroidUtils.getIdResIDByName(mContext,"jolopay_ticket_des_tv"));
			mTicketState = (TextView) itemView.findViewById(AndroidUtils.getIdResIDByName(mContext,"jolopay_ticket_state_tv"));
			mTicketValue = (TextView) itemView.findViewById(AndroidUtils.getIdResIDByName(mContext,"jolopay_ticket_vaule_tv"));
			mTicketCheckRb = (ImageView) itemView.findViewById(AndroidUtils.getIdResIDByName(mContext,"jolopay_ticket_check_rb"));
		}
	}
}
