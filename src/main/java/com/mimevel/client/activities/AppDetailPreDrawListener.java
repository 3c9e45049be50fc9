/*
 * Pre-draw listener that sizes the description area once layout exists. On its first pass it calls
 * the activity's updateDescriptionVisibility with the short and long views, shows the more button
 * when that returns true, and hides it otherwise.
 */
package com.mimevel.client.activities;

import android.view.View;
import android.view.ViewTreeObserver;

class AppDetailPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final AppDetailActivity appDetailActivity;

    AppDetailPreDrawListener(AppDetailActivity appDetailActivity) {
        this.appDetailActivity = appDetailActivity;
    }

    @Override
    public boolean onPreDraw() {
        // descriptionMeasured makes this check run once. Later pre-draw passes skip it, but the
        // listener stays registered.
        if (!appDetailActivity.descriptionMeasured) {
            if (appDetailActivity.updateDescriptionVisibility(appDetailActivity.shortDescriptView, appDetailActivity.longDescriptView)) {
                appDetailActivity.moreButton.setVisibility(View.VISIBLE);
            } else {
                appDetailActivity.moreButton.setVisibility(View.GONE);
            }
            appDetailActivity.descriptionMeasured = true;
        }
        // Returning true lets this frame draw; false would cancel the pending draw pass.
        return true;
    }
}
