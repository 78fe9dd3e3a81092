package com.tordarex.home.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A BaseAdapter over a list given with setData; subclasses write getView. No list shows no rows.
 */
public abstract class MyOrderBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;

    public MyOrderBaseAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<T> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
