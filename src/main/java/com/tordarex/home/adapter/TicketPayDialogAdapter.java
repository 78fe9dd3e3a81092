/*
 * Lists tickets for a payment dialog and tracks which one is selected against the order amount
 * goodAmount given at construction. In getView, a ticket whose real amount is below goodAmount is
 * greyed out. The first bound ticket equal to it becomes both selected and recommended, and larger
 * ones are shown normally. The row at checkPosition gets the checked icon and is reported to the
 * FlagPositionListener, but only when its amount is at least goodAmount. The host moves the
 * selection with setSelect and must redraw the list for it to show.
 */
package com.tordarex.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.bean.GameTicketNumber;
import com.tordarex.home.utils.JoloDateUtils;

import java.util.ArrayList;

/**
 * 功能描述：  供复写DIALOG活动选取代金的适配器
 */
public class TicketPayDialogAdapter extends TicketBaseAdapter<GameTicketNumber> {

    private Context context;
    private int checkPosition = -1;
    /**
     * Compared directly with each ticket's getRealAmount, so both must use the same unit.
     */
    private int goodAmount ;

    public TicketPayDialogAdapter(Context context,int goodAmount) {
        super(context);
        this.context = context;
        this.goodAmount = goodAmount;
    }


    public void setData(ArrayList<GameTicketNumber> gameTicketNumberList) {
        super.setData(gameTicketNumberList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        viewHolder vHolder = null;
        if (convertView == null) {
            vHolder = new viewHolder();
            convertView = View.inflate(context,ResourceUtil.getLayoutResIDByName(context,"ticket_pay_dialog_listview_item"), null);
            vHolder.ticketNameTV = (TextView) convertView.findViewById(ResourceUtil.getIdResIDByName(context,"ticket_name_tv"));
            vHolder.lastTimeTV = (TextView) convertView.findViewById(ResourceUtil.getIdResIDByName(context,"ticket_lasttime_tv"));
            vHolder.recommendTV = (TextView) convertView.findViewById(ResourceUtil.getIdResIDByName(context,"recommend_tv"));
            vHolder.pointIV = (ImageView) convertView.findViewById(ResourceUtil.getIdResIDByName(context,"select_point_iv"));
            convertView.setTag(vHolder);


        } else {
            vHolder = (viewHolder) convertView.getTag();
        }

        // 设置数据源
        GameTicketNumber itemBean = getItem(position);
        // A null item leaves the row unchanged, including any text, colours and recommend label
        // from a recycled view.
        if (itemBean == null) {
            return convertView;
        } else {
            int amount = itemBean.getRealAmount();
            // Integer division, e.g. 1050 gives 10, which fills the item description format.
            int amountUnit = amount / 100;

            vHolder.ticketNameTV.setText(context.getString(ResourceUtil.getStringResIDByName(context,"ticket_dialog_listview_item_desc"), amountUnit));
            String lastTime = JoloDateUtils.getTimeYMDHMS(itemBean.getTicketEndTime().longValue());
            vHolder.lastTimeTV.setText(context.getString(ResourceUtil.getStringResIDByName(context,"ticket_dialog_overdue"), lastTime));
            // With goodAmount 500, a 300 ticket is greyed, a 500 ticket is the exact-match case
            // and an 800 ticket is shown plain black.
            if (amount < goodAmount) {
                vHolder.ticketNameTV.setTextColor(Color.GRAY);
                vHolder.lastTimeTV.setTextColor(Color.GRAY);
                vHolder.pointIV.setImageResource(ResourceUtil.getDrawableResIDByName(context,"jolo_checkbox_off"));
            } else if (amount == goodAmount) {
                vHolder.ticketNameTV.setTextColor(Color.BLACK);
                vHolder.lastTimeTV.setTextColor(Color.BLACK);
                // The first exact-match row bound is preselected and marked as recommended. This
                // happens only once, because nothing clears recommendPosition again.
                if (recommendPosition < 0) {
                    checkPosition = position;
                    recommendPosition = position;
                    vHolder.pointIV.setImageResource(ResourceUtil.getDrawableResIDByName(context,"jolo_checkbox_list_on"));
                }
            } else {
                vHolder.ticketNameTV.setTextColor(Color.BLACK);
                vHolder.lastTimeTV.setTextColor(Color.BLACK);
                vHolder.pointIV.setImageResource(ResourceUtil.getDrawableResIDByName(context,"jolo_checkbox_off"));
            }
            // Only the recommended row shows the label; every other row hides it, which also
            // clears it on recycled views.
            vHolder.recommendTV.setVisibility(position == recommendPosition ? View.VISIBLE : View.GONE);


            // This block decides the final icon for every non-null row and overrides any icon set
            // above; a selected ticket below goodAmount shows unchecked and is never reported. The
            // listener fires on each bind of the selected row, so it can be called again as the
            // list scrolls or redraws.
            if(checkPosition == position && amount >= goodAmount){
                if(listenr != null){
                    listenr.onFlagPositionListen(position,itemBean);
                }
                vHolder.pointIV.setImageResource(ResourceUtil.getDrawableResIDByName(context,"jolo_checkbox_list_on"));
            }else{
                vHolder.pointIV.setImageResource(ResourceUtil.getDrawableResIDByName(context,"jolo_checkbox_off"));
            }

        }
        return convertView;
    }

    private static class viewHolder {
        public TextView recommendTV;
        public TextView ticketNameTV;
        public TextView lastTimeTV;
        public ImageView pointIV;
    }

    /**
     * Only stores the index; if it points to a ticket below goodAmount, no row shows as checked.
     */
    public void setSelect(int checkPosition){
        this.checkPosition = checkPosition;
    }

    /**
     * Set by the first exact match that is bound and never cleared; stays -1 if no ticket equals
     * goodAmount.
     */
    private int recommendPosition = -1;

    private FlagPositionListener listenr;

    /**
     * Receives the selected position and its ticket each time that row is bound.
     */
    public interface FlagPositionListener{
        void onFlagPositionListen(int position, GameTicketNumber gameTicketNumber);
    }

    public void setOnFlagPositionListener(FlagPositionListener listenr){
        this.listenr = listenr;
    }



}
