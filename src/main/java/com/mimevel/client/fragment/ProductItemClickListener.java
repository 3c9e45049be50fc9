/*
 * Maps a tapped row to its AppItem and asks the fragment to load that product's detail.
 */
package com.mimevel.client.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.mimevel.client.bean.AppItem;

class ProductItemClickListener implements AdapterView.OnItemClickListener {
    final ProductListFragment fragment;

    ProductItemClickListener(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item id, not the row position, is used as the index into productList.apps,
        // so the two must agree.
        int index = (int) parent.getAdapter().getItemId(position);
        AppItem item = (AppItem) fragment.productList.apps.get(index);
        fragment.loadProductDetail(item.pid);
    }
}
