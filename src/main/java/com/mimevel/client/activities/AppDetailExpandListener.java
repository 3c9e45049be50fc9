/*
 * Toggles the app description between its short and long views and swaps the button text to match.
 * Each click flips the activity's descriptionCollapsed flag, so the next click reverses the
 * change.
 */
package com.mimevel.client.activities;

import android.view.View;

class AppDetailExpandListener implements View.OnClickListener {

    final AppDetailActivity appDetailActivity;

    AppDetailExpandListener(AppDetailActivity appDetailActivity) {
        this.appDetailActivity = appDetailActivity;
    }

    @Override
    public void onClick(View v) {
        if (appDetailActivity.descriptionCollapsed) {
            appDetailActivity.shortDescriptView.setVisibility(View.GONE);
            appDetailActivity.longDescriptView.setVisibility(View.VISIBLE);
            appDetailActivity.moreButton.setText(appDetailActivity.lessText);
        } else {
            appDetailActivity.shortDescriptView.setVisibility(View.VISIBLE);
            appDetailActivity.longDescriptView.setVisibility(View.GONE);
            appDetailActivity.moreButton.setText(appDetailActivity.moreText);
        }
        // The flag flips only after the views are set, so the branch above reads the state from
        // before this click.
        appDetailActivity.descriptionCollapsed = !appDetailActivity.descriptionCollapsed;
    }
}
