/*
 * Click handler for the pause/resume control on the app detail screen. It acts on the status in
 * the activity's downloadInfo: status 1 calls pause() and shows the continue buttons, status 2
 * calls resume() and shows the paused buttons, and a null record, 0 or 4 show the idle buttons.
 */
package com.mimevel.client.activities;

import android.view.View;

class AppDetailActionListener implements View.OnClickListener {

    final AppDetailActivity appDetailActivity;

    AppDetailActionListener(AppDetailActivity appDetailActivity) {
        this.appDetailActivity = appDetailActivity;
    }

    @Override
    public void onClick(View view) {
        // With no download record yet, the buttons fall back to the idle set.
        if (appDetailActivity.downloadInfo == null) {
            appDetailActivity.showIdleButtons();
        } else {
            // A status other than 0, 1, 2 or 4 matches no case, so the click changes nothing.
            switch (appDetailActivity.downloadInfo.status) {
                case 0:
                    appDetailActivity.showIdleButtons();
                    break;
                case 1:
                    appDetailActivity.downloadInfo.pause();
                    appDetailActivity.showContinueButtons();
                    break;
                case 2:
                    appDetailActivity.downloadInfo.resume();
                    appDetailActivity.showPausedButtons();
                    break;
                case 4:
                    appDetailActivity.showIdleButtons();
                    break;
            }
        }
    }
}
