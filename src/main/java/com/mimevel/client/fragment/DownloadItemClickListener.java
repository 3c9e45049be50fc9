/*
 * Item-click listener that DownloadListFragment attaches to its list. It keeps the fragment, but
 * onItemClick takes no action on a tap.
 */
package com.mimevel.client.fragment;

import android.view.View;
import android.widget.AdapterView;

class DownloadItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadListFragment fragment;

    DownloadItemClickListener(DownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
