package com.tordarex.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.bean.TradeRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：交易记录适配器
 */
public class BusinessRecordAdapter extends BusinessRecordBaseAdapter<TradeRecord> {
    private static int UNPAID_ORDER = 1;
    private static int PAID_ORDER = 2;

	private Context mContext;
	private List<TradeRecord> businessRecordList = new ArrayList<TradeRecord>();
	private int flag;

	public BusinessRecordAdapter(Context context, int flag) {
		super(context);
		this.mContext = context;
        this.flag = flag;
	}

	/**
	 * The same list reference goes to the base adapter and into businessRecordList, and getView
	 * reads rows only from businessRecordList.
	 */
	public void setData(ArrayList<TradeRecord> list) {
		super.setData(list);
		businessRecordList = list;
	}

	@SuppressLint("InflateParams")
    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder = null;
		// Only a new row inflates the layout and looks up its child views. A recycled row reuses
		// the ViewHolder kept in its tag.
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate( ResourceUtil.getLayoutResIDByName(context, "business_record_lv_item"), null);
			vHolder.business_record_ll = (LinearLayout) convertView.findViewById(ResourceUtil.getIdResIDByName(context, "business_record_ll"));
			vHolder.order_name_tv = (TextView) convertView.findViewById(ResourceUtil.getIdResIDByName(context, "order_name_tv"));
			vHolder.order_amount_tv = (TextView) convertView.findViewById(ResourceUtil.getIdResIDByName(context, "order_amount_tv"));
			vHolder.order_ticket_amount_tv = (TextView) convertView.findViewById(ResourceUtil.getIdResIDByName(context, "order_ticket_amount_tv"));
			vHolder.order_total_tv = (TextView) convertView.findViewById(ResourceUtil.getIdResIDByName(context, "order_total_tv"));
			vHolder.order_payment_status_tv = (TextView) convertView.findViewById(ResourceUtil.getIdResIDByName(context, "order_payment_status_tv"));
			vHolder.game_icon_iv = (ImageView) convertView.findViewById(ResourceUtil.getIdResIDByName(context, "game_icon_iv"));
			
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}

		// 填充数据
		TradeRecord tradeRecord = businessRecordList.get(position);
		// A null record returns the row untouched, so a recycled row keeps the text and icon of
		// whatever record it showed before.
		if(tradeRecord == null){
			return convertView;
		}else{
		    Log.i("dzq", "realAmount: " + tradeRecord.getRealAmount() + ",recordType: " + tradeRecord.getRecordType());
			vHolder.order_name_tv.setText(tradeRecord.getGameName());
			vHolder.order_amount_tv.setText("订单金额："+ String.valueOf(tradeRecord.getAmount()));
			vHolder.order_ticket_amount_tv.setText("优惠：-3");
            vHolder.order_total_tv.setText("需付款：" + tradeRecord.getRealAmount());
            vHolder.order_payment_status_tv.setText("待支付");

		    // Glide is bound to mContext. When the icon URL fails to load, the "pictures_no"
		    // drawable is shown instead.
		    Glide.with(mContext).load(tradeRecord.getGameIconSmall()).error(ResourceUtil.getDrawableResIDByName(mContext, "pictures_no")).centerCrop().into(vHolder.game_icon_iv);
		}
		
		// The listener is set again on every bind, so the captured position always matches the row
		// currently shown.
		vHolder.business_record_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(context, "点击查看" + position + "详情", Toast.LENGTH_SHORT).show();
			}
		});
		
		return convertView;
	}

	class ViewHolder {
		LinearLayout business_record_ll;
		TextView order_name_tv;
		TextView order_amount_tv;
		TextView order_ticket_amount_tv;
		TextView order_total_tv;
		TextView order_payment_status_tv;
		ImageView game_icon_iv;
	}

}
