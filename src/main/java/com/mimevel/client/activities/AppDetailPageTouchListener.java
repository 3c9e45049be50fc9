/*
 * Touch callback for the screenshot pager that only writes the pager's current item index to the
 * debug log. It changes no state.
 */
package com.mimevel.client.activities;

import com.mimevel.client.app.Logger;
import com.mimevel.client.common.widget.PageTouchListener;

class AppDetailPageTouchListener implements PageTouchListener {

    final AppDetailActivity appDetailActivity;

    AppDetailPageTouchListener(AppDetailActivity appDetailActivity) {
        this.appDetailActivity = appDetailActivity;
    }

    @Override
    public void onTouch() {
        Logger.debug(appDetailActivity.tag, "on touch:" + appDetailActivity.appShotPager.getCurrentItem());
    }
}
