/*
 * Opens the product detail for a tapped app row by mapping the row to an entry of the fragment's
 * loaded app list and loading that entry's pid.
 */
package com.mimevel.client.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.mimevel.client.bean.AppItem;

class AppItemClickListener implements AdapterView.OnItemClickListener {

    final GameIndexFragment owner;

    AppItemClickListener(GameIndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The index into homeData.apps comes from the adapter's item id for the row, not from
        // position itself.
        final int pos = (int) parent.getAdapter().getItemId(position);
        AppItem item = owner.homeData.apps.get(pos);
        int pid = item.pid;
        owner.loadProductDetail(pid);
    }
}
