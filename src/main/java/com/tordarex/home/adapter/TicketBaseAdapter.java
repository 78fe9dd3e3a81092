package com.tordarex.home.adapter;

import android.content.Context;

/**
 * The ticket lists' base adapter: the same as MyOrderBaseAdapter.
 */
public abstract class TicketBaseAdapter<T> extends MyOrderBaseAdapter<T> {

    public TicketBaseAdapter(Context context) {
        super(context);
    }
}
