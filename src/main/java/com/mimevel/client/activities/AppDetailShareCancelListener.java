/*
 * Handles clicks on the detail screen's share-or-cancel button by reading the activity's
 * downloadInfo status, then either calling shareApp or cancelling the download and returning the
 * download layout to its idle form. It keeps only a reference to the activity and works on that
 * activity's fields directly, so the activity's views must exist before a click arrives.
 */
package com.mimevel.client.activities;

import android.view.View;

import com.mimevel.client.R;

class AppDetailShareCancelListener implements View.OnClickListener {

    final AppDetailActivity appDetailActivity;

    AppDetailShareCancelListener(AppDetailActivity appDetailActivity) {
        this.appDetailActivity = appDetailActivity;
    }

    @Override
    public void onClick(View v) {
        // With no record, or with status 0 or 4, this button shares the app.
        if (appDetailActivity.downloadInfo == null) {
            appDetailActivity.shareApp();
        } else {
            // The switch has no default, so a status without a case, such as 3, leaves the screen
            // unchanged.
            switch (appDetailActivity.downloadInfo.status) {
                case 0:
                    appDetailActivity.shareApp();
                    break;
                case 1:
                    // Statuses 1 and 2 both reset the download, restore the download label without
                    // the progress bar, and then refresh the buttons.
                    appDetailActivity.downloadInfo.reset();
                    appDetailActivity.downloadLayout.setVisibility(View.VISIBLE);
                    appDetailActivity.downloadText.setText(R.string.download);
                    appDetailActivity.progressBar.setVisibility(View.GONE);
                    // The buttons are refreshed last, after reset has changed the record.
                    appDetailActivity.showIdleButtons();
                    break;
                case 2:
                    appDetailActivity.downloadInfo.reset();
                    appDetailActivity.downloadLayout.setVisibility(View.VISIBLE);
                    appDetailActivity.downloadText.setText(R.string.download);
                    appDetailActivity.progressBar.setVisibility(View.GONE);
                    appDetailActivity.showIdleButtons();
                    break;
                case 4:
                    appDetailActivity.shareApp();
                    break;
            }
        }
    }
}
