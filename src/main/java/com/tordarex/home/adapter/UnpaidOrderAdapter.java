/*
 * Renders unpaid orders with a ViewHolder kept in each row and forwards three row actions to
 * optional listeners set by the host: open details, cancel after a confirmation, and go to pay.
 * Rows read from businessRecordList, which setData points at the same list as the base adapter, so
 * getCount and getView work on the same size. Each bind writes the amounts, a fixed status label
 * and a Glide-loaded game icon, then replaces all three click listeners.
 */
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

import com.bumptech.glide.Glide;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.bean.OrderRecord;
import com.tordarex.home.utils.OkCancelDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：待支付订单适配器
 */
public class UnpaidOrderAdapter extends MyOrderBaseAdapter<OrderRecord> {
    private static int UNPAID_ORDER = 1;
    private static int PAID_ORDER = 2;

	private Context mContext;
	/**
	 * Starts as an empty list so getView has a non-null list before setData, while the base
	 * class's list stays null and keeps getCount at zero until then.
	 */
	private List<OrderRecord> businessRecordList = new ArrayList<OrderRecord>();
	private int flag;
	private OrderDetailOnclickListener detailListener;
	private OrderCancelOnclickListener cancelListener;
	private OrderGoPayOnclickListener goPayListener;

	public UnpaidOrderAdapter(Context context, int flag) {
		super(context);
		this.mContext = context;
        this.flag = flag;
	}

	/**
	 * The same list reference goes to the base adapter and into businessRecordList, and getView
	 * reads rows only from businessRecordList.
	 */
	public void setData(ArrayList<OrderRecord> list) {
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
			convertView = LayoutInflater.from(context).inflate( ResourceUtil.getLayoutResIDByName(context, "my_order_unpaid_lv_item"), null);
			vHolder.business_record_ll = (LinearLayout) convertView.findViewById(ResourceUtil.getIdResIDByName(context, "business_record_ll"));
			vHolder.order_name_tv = (TextView) convertView.findViewById(ResourceUtil.getIdResIDByName(context, "order_name_tv"));
			vHolder.order_amount_tv = (TextView) convertView.findViewById(ResourceUtil.getIdResIDByName(context, "order_amount_tv"));
			vHolder.order_ticket_amount_tv = (TextView) convertView.findViewById(ResourceUtil.getIdResIDByName(context, "order_ticket_amount_tv"));
			vHolder.order_total_tv = (TextView) convertView.findViewById(ResourceUtil.getIdResIDByName(context, "order_total_tv"));
			vHolder.order_payment_status_tv = (TextView) convertView.findViewById(ResourceUtil.getIdResIDByName(context, "order_payment_status_tv"));
			vHolder.game_icon_iv = (ImageView) convertView.findViewById(ResourceUtil.getIdResIDByName(context, "game_icon_iv"));
			vHolder.order_cancel_tv = (TextView) convertView.findViewById(ResourceUtil.getIdResIDByName(context, "order_cancel_tv"));
			vHolder.order_go_pay_tv = (TextView) convertView.findViewById(ResourceUtil.getIdResIDByName(context, "order_go_pay_tv"));
			
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}

		// 填充数据
		final OrderRecord tradeRecord = businessRecordList.get(position);
		// A null record returns the row untouched, so a recycled row keeps the text and icon of
		// whatever record it showed before.
		if(tradeRecord == null){
			return convertView;
		}else{
		    Log.i("dzq", "realAmount: " + tradeRecord.getRealAmount() + ",payResult: " + tradeRecord.getPayResult());
			vHolder.order_name_tv.setText(tradeRecord.getProductName());
			vHolder.order_amount_tv.setText("订单金额："+ String.valueOf(tradeRecord.getAmount()));
			// The discount shown is amount minus realAmount, so an amount of 30 with a realAmount
			// of 25 gives a discount of 5 after the minus sign.
			vHolder.order_ticket_amount_tv.setText("优惠：-" + (tradeRecord.getAmount() - tradeRecord.getRealAmount()));
            vHolder.order_total_tv.setText("需付款：" + tradeRecord.getRealAmount());
            // Every row gets the same unpaid label, whatever its payResult holds.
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
				if (detailListener != null) {
					detailListener.checkOrderDetail(tradeRecord);
				}
			}
		});
		// A cancel is confirmed first; the listener gets the order's jolo order id.
		vHolder.order_cancel_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final OkCancelDialog[] dialog = new OkCancelDialog[1];
				// The one-element array lets the listener reach the dialog, which is assigned only
				// after its constructor returns; the base class's context is used here, and it
				// holds the same constructor argument as mContext.
				dialog[0] = new OkCancelDialog(context, "确定取消该订单吗？", new OkCancelDialog.OKCancelListener() {
					@Override
					public void onOkClick() {
						dialog[0].dismiss();
						// With no cancel listener set, confirming only closes the dialog.
						if (cancelListener != null) {
							cancelListener.cancelOrder(tradeRecord.getJoloOrderId());
						}
					}

					@Override
					public void onCancelClick() {
						dialog[0].dismiss();
					}
				});
				dialog[0].show();
			}
		});
		// Pay hands over the whole record, while cancel passes only its order id.
		vHolder.order_go_pay_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (goPayListener != null) {
					goPayListener.goPayOrder(tradeRecord);
				}
			}
		});
		
		return convertView;
	}

	/**
	 * Caches the nine child views of one row so that rebinding a recycled row needs no lookups by
	 * resource name.
	 */
	class ViewHolder {
		LinearLayout business_record_ll;
		TextView order_name_tv;
		TextView order_amount_tv;
		TextView order_ticket_amount_tv;
		TextView order_total_tv;
		TextView order_payment_status_tv;
		ImageView game_icon_iv;
		TextView order_cancel_tv;
		TextView order_go_pay_tv;
	}

	/**
	 * The row listeners read these fields at click time, so a listener set after rows were bound
	 * still takes effect for them.
	 */
	public void setOrderDetailOnclickListener(OrderDetailOnclickListener listener) {
		this.detailListener = listener;
	}

	public void setOrderCancelOnclickListener(OrderCancelOnclickListener listener) {
		this.cancelListener = listener;
	}

	public void setOrderGoPayOnclickListener(OrderGoPayOnclickListener listener) {
		this.goPayListener = listener;
	}

	/**
	 * Receives the record of the tapped row.
	 */
	public interface OrderDetailOnclickListener {
		void checkOrderDetail(OrderRecord joloOrder);
	}

	/**
	 * Called only after the user confirms in the dialog, with the record's jolo order id.
	 */
	public interface OrderCancelOnclickListener {
		void cancelOrder(String joloOrderId);
	}

	public interface OrderGoPayOnclickListener {
		void goPayOrder(OrderRecord joloOrder);
	}

}
