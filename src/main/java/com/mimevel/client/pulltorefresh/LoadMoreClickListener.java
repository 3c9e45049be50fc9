package com.mimevel.client.pulltorefresh;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final OrientListView listView;

    LoadMoreClickListener(OrientListView listView) {
        this.listView = listView;
    }

    public void onClick(View view) {
        // The finished state is detected only by an exact footer text match, a running load by the
        // shown spinner, as on scroll. A click shows the spinner and requests more.
        if (listView.refreshListener != null && !listView.footerTipsView.getText().toString().equals("已加载完毕")
                && listView.footerProgressBar.getVisibility() == View.GONE) {
            listView.footerProgressBar.setVisibility(View.VISIBLE);
            listView.footerTipsView.setText("正在加载请稍等...");
            listView.refreshListener.onLoadMore();
        }
    }
}
