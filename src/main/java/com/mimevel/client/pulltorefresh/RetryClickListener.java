/*
 * Click handler that passes every click on to the held list view's retry method.
 */
package com.mimevel.client.pulltorefresh;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final CustomListView listView;

    RetryClickListener(CustomListView listView) {
        this.listView = listView;
    }

    public void onClick(View view) {
        listView.retry();
    }
}
