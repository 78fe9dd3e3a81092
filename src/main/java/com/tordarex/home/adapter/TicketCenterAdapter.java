/*
 * Binds coupons to list rows through a shared CommonViewHolder and lets the user claim a coupon
 * with its button. Each row shows value, remaining count, threshold, title, instructions and
 * display date range. The button's text and background follow the coupon's receive type. Pressing
 * the button on a claimable coupon passes its code to the TicketReceiveOnclickListener set by the
 * host, while the other two states only show a toast. updateTicketList swaps the list that getView
 * reads and redraws.
 */
package com.tordarex.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.bean.Coupon;
import com.tordarex.home.ui.widget.xlistview.CommonViewHolder;
import com.tordarex.home.utils.JoloDateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：代金券列表适配器
 */
public class TicketCenterAdapter extends CommonBaseAdapter<Coupon> {

	private Context mContext;
	private List<Coupon> ticketInfoList = new ArrayList<>();
    /**
     * Receive-type codes compared with getReceiveType().shortValue(); the short is widened to int
     * for the comparison.
     */
    private static int VERIFIED_AVAILABLE = 1;
	private static int VERIFIED_RECEIVED = 2;
	private static int VERIFIED_FINISHED = 3;
	
    private TicketReceiveOnclickListener ticketReceiveOnclickListener;
	
	/**
	 * ticketInfoList starts as the items list held by the base adapter.
	 */
	public TicketCenterAdapter(List<Coupon> itmes, Context mConText) {
		super(itmes, mConText);
		this.ticketInfoList = items;
		this.mContext = mConText;
	}
	
	/**
	 * 描述：数据更新
	 * @param updateItmes
	 */
	public void updateTicketList(List<Coupon> updateItmes){
		// Replaces the reference, so getView reads whatever list the caller passed until the next
		// update.
		this.ticketInfoList = updateItmes;
		notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Yields a recycled or newly inflated row for this layout; each child view is then fetched
		// through the holder on every bind.
		CommonViewHolder holder = CommonViewHolder.getCommonViewHolder(convertView, mContext, 
				        ResourceUtil.getLayoutResIDByName(mContext, "jolo_ticket_lv_item"));
		
		LinearLayout ticketLl = holder.getView(ResourceUtil.getIdResIDByName(mConText, "jolo_ticket_ll"), LinearLayout.class);
		TextView ticketValueTv = holder.getView(ResourceUtil.getIdResIDByName(mConText, "jolo_ticket_value_tv"), TextView.class);
		TextView ticketLastCountTv = holder.getView(ResourceUtil.getIdResIDByName(mConText, "jolo_ticket_last_count"), TextView.class);
		TextView ticketBoundaryTv = holder.getView(ResourceUtil.getIdResIDByName(mConText, "jolo_ticket_boundary_tv"), TextView.class);
		TextView ticketTitleTv = holder.getView(ResourceUtil.getIdResIDByName(mConText, "jolo_ticket_title_tv"), TextView.class);
		TextView ticketDesTv = holder.getView(ResourceUtil.getIdResIDByName(mConText, "jolo_ticket_des_tv"), TextView.class);
		TextView ticketDateTv = holder.getView(ResourceUtil.getIdResIDByName(mConText, "jolo_ticket_date_tv"), TextView.class);
		Button ticketReceiveBtn = holder.getView(ResourceUtil.getIdResIDByName(mConText, "jolo_ticket_gettable_btn"), Button.class);
		
		final Coupon ticketInfo = ticketInfoList.get(position);
		// The amount is integer-divided by 100, so 1999 shows as 19 and any remainder below 100 is
		// dropped.
		ticketValueTv.setText(String.valueOf(ticketInfo.getDeductionAmount().intValue()/100));
		ticketLastCountTv.setText("剩余" + ticketInfo.getCouponRemainNum() + "张");
		// Type 2 has no threshold; every other type shows the required full amount, e.g. 5000
		// becomes "满50元使用".
		if(ticketInfo.getCouponType() == 2){
		    ticketBoundaryTv.setText("无门槛");
		}else{
		    ticketBoundaryTv.setText("满" + ticketInfo.getFullAmount().intValue()/100 + "元使用");
		}
		
		ticketTitleTv.setText(ticketInfo.getCouponTitle());
		ticketDesTv.setText(ticketInfo.getCoupontInstructions());
		ticketDateTv.setText(JoloDateUtils.getTimeYMD(ticketInfo.getCouponShowStartTime().longValue()) + "--" 
					             + JoloDateUtils.getTimeYMD(ticketInfo.getCouponShowEndTime().longValue()));
		
		//标记：1：待领取（激活），2：已领取，3：已领完（提示信息 自定义）
		if(ticketInfo.getReceiveType().shortValue() == VERIFIED_AVAILABLE){
		    ticketReceiveBtn.setText("领取");
		    ticketReceiveBtn.setBackgroundResource(ResourceUtil.getDrawableResIDByName(mConText, "jolo_ticket_btn_blue_solid_rect"));
        }else if(ticketInfo.getReceiveType().shortValue() == VERIFIED_RECEIVED){
            ticketReceiveBtn.setText("已领取");
            ticketReceiveBtn.setBackgroundResource(ResourceUtil.getDrawableResIDByName(mConText, "jolo_ticket_btn_gray_solid_rect"));
        }else if(ticketInfo.getReceiveType().shortValue() == VERIFIED_FINISHED){
            ticketReceiveBtn.setText("已领完");
            ticketReceiveBtn.setBackgroundResource(ResourceUtil.getDrawableResIDByName(mConText, "jolo_ticket_btn_gray_solid_rect"));
        }
		
		// Attaching a listener makes the layout clickable, so taps on it are consumed here and do
		// nothing.
		ticketLl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		ticketReceiveBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    // The state is read at click time from the captured coupon, so the toast or claim
			    // follows its current receive type.
			    if(ticketInfo.getReceiveType().shortValue() == VERIFIED_AVAILABLE){
			        // The host must have set the listener before a claimable coupon's button is
			        // pressed; it receives the coupon code.
			        ticketReceiveOnclickListener.ticketReceive(ticketInfo.getCouponCode());
			    }else if(ticketInfo.getReceiveType().shortValue() == VERIFIED_RECEIVED){
			        Toast.makeText(mConText, "您已经领取过了哦", Toast.LENGTH_SHORT).show();
			    }else if(ticketInfo.getReceiveType().shortValue() == VERIFIED_FINISHED){
                    Toast.makeText(mConText, "很抱歉，代金券已经领光了", Toast.LENGTH_SHORT).show();
                }
			}
		});
		
		return holder.convertView;
	}
	
	public void setTicketReceiveOnclickListener(TicketReceiveOnclickListener ticketReceiveOnclickListener){
	    this.ticketReceiveOnclickListener = ticketReceiveOnclickListener;
	}
	
	 /**
	  * Host callback that claims a coupon by its code.
	  */
	 public interface TicketReceiveOnclickListener{
	     void ticketReceive(long ticketCode);
    }

}
