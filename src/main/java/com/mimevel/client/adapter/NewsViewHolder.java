/*
 * Caches the title and category views of one NewsAdapter row for reuse.
 */
package com.mimevel.client.adapter;

import android.widget.TextView;

class NewsViewHolder {

    public TextView titleView;

    public TextView catView;

    final NewsAdapter adapter;

    NewsViewHolder(NewsAdapter adapter) {
        this.adapter = adapter;
    }

}
