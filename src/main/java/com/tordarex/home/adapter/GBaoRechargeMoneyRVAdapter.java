/*
 * Supplies twelve fixed recharge amounts to a grid and highlights one cell chosen through
 * setCurrentPosition. Each cell shows the amount followed by a unit string read from resources.
 * Setting the position only records it, so the grid must redraw (for example through
 * notifyDataSetChanged) before the highlight moves.
 */
package com.tordarex.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;

import java.util.ArrayList;

/**
 * Grid of fixed recharge amounts. checkedPosition holds the highlighted index, and -1 means no
 * item is highlighted.
 */
public class GBaoRechargeMoneyRVAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> amounts = new ArrayList<String>();
    private int checkedPosition = -1;

    public GBaoRechargeMoneyRVAdapter(Context context) {
        this.context = context;
        // Insertion order fixes each amount's position, which getItem, getView and checkedPosition
        // all index into.
        amounts.add("10");
        amounts.add("20");
        amounts.add("30");
        amounts.add("50");
        amounts.add("100");
        amounts.add("200");
        amounts.add("300");
        amounts.add("500");
        amounts.add("800");
        amounts.add("1000");
        amounts.add("2000");
        amounts.add("5000");

    }

    @Override
    public int getCount() {
        return amounts.size();
    }

    @Override
    public String getItem(int position) {
        return amounts.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The row position doubles as the id.
        return id;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {

        // A fresh view is inflated on every call and convertView is ignored, so each cell starts
        // from the layout's default look; that is why only the checked cell is styled and no
        // branch resets the others.
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutResIDByName(context, "activity_gbao_recharge_gridview_item"), null);

        TextView moneyTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(context, "gridview_item_tv"));
        String desc = context.getResources().getString(ResourceUtil.getStringResIDByName(context, "jolopay_amount_danwei"));
        // For example, position 4 gives "100" followed by the unit string.
        String money = amounts.get(position) + desc;
        moneyTV.setText(money);
        if (checkedPosition == position) {
            moneyTV.setBackgroundResource(ResourceUtil.getDrawableResIDByName(context, "btn_blue_shape_rect"));
            moneyTV.setTextColor(Color.WHITE);
        }

        return view;
    }


    /**
     * 记录当前选中的位置
     *
     * @param position
     */
    public void setCurrentPosition(int position) {
        // Only stores the index; no redraw happens here.
        this.checkedPosition = position;

    }

}
