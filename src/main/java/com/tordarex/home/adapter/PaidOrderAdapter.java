/*
 * Binds paid order records to list rows, reusing row views through a ViewHolder stored as each
 * view's tag. The base adapter holds the list and fills it through setData. getView reads the
 * record at the position and writes name, details, paid amount, pay channel, formatted pay time
 * and a paid/unpaid label into the six cached text views.
 */
package com.tordarex.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.bean.OrderRecord;
import com.tordarex.home.utils.JoloDateUtils;

import java.util.ArrayList;

/**
 * 功能描述：订单列表适配器
 */
public class PaidOrderAdapter extends MyOrderBaseAdapter<OrderRecord> {
    private int flag;

    public PaidOrderAdapter(Context context) {
        super(context);
    }

    public void setData(ArrayList<OrderRecord> list) {
        super.setData(list);
    }

    @SuppressLint({"InflateParams", "NewApi"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder = null;
        // Only a freshly inflated row looks up its views; a recycled row gets them back from its
        // tag, so setTag and getTag must stay paired.
        if (convertView == null) {
            vHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutResIDByName(context, "my_order_paid_lv_item"), null);
            vHolder.orderProductName = (TextView) convertView.findViewById(ResourceUtil.getIdResIDByName(context, "paid_order_name_tv"));
            vHolder.orderProductPayDetail = (TextView) convertView.findViewById(ResourceUtil.getIdResIDByName(context, "paid_order_detail_tv"));
            vHolder.orderProductRealAmount = (TextView) convertView.findViewById(ResourceUtil.getIdResIDByName(context, "paid_order_amount_tv"));
            vHolder.orderProductPayWay = (TextView) convertView.findViewById(ResourceUtil.getIdResIDByName(context, "paid_order_way_tv"));
            vHolder.orderProductPayDate = (TextView) convertView.findViewById(ResourceUtil.getIdResIDByName(context, "order_total_tv"));
            vHolder.orderPayState = (TextView) convertView.findViewById(ResourceUtil.getIdResIDByName(context, "paid_order_payment_status_tv"));

            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }

        // 填充数据
        OrderRecord orderInfo = list.get(position);
        // A null record leaves the row as it was, so a recycled row keeps the previous record's
        // text.
        if (orderInfo == null) {
            return convertView;
        } else {
            vHolder.orderProductName.setText(orderInfo.getProductName());
            vHolder.orderProductPayDetail.setText(orderInfo.getRecordDetails());
            // getRealAmount is divided by 100 in floating point, so 1999 shows as 19.99 and 500
            // shows as 5.0.
            vHolder.orderProductRealAmount.setText("实付金额：" + orderInfo.getRealAmount()*1.0/100 + "元");
            vHolder.orderProductPayWay.setText("支付方式：" + orderInfo.getPayChannelName());
            vHolder.orderProductPayDate.setText("支付时间：" + JoloDateUtils.getTimeYMDHMS(orderInfo.getOrderDate()));
            // Only a pay result of exactly 1 counts as paid; every other value, including 0, shows
            // as unpaid.
            if(orderInfo.getPayResult() == 1){
                vHolder.orderPayState.setText("支付成功");
            }else{
                vHolder.orderPayState.setText("未支付");
            }

        }
        return convertView;
    }


    /**
     * Caches the six text views, which are found once per inflated row.
     */
    class ViewHolder {
        TextView orderProductName;
        TextView orderProductPayDetail;
        TextView orderProductRealAmount;
        TextView orderProductPayWay;
        TextView orderProductPayDate;
        TextView orderPayState;
    }

}
