package com.mimevel.client.activities;

import com.mimevel.client.fragment.KaifuCallback;

//开服表刷新回调句柄
class MainKaifuCallback implements KaifuCallback {

    MainKaifuCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKaifuClick() {
        // Selects the center tab before asking the fragment to show the server list.
        activity.onClick(activity.centerTab);
        activity.gameFragment.selectOpeningTab();
    }

    final MainActivity activity;

}
