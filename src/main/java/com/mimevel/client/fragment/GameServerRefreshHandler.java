/*
 * Redraws the server list and queues itself again 60000 ms later, so once started it refreshes the
 * adapter every minute until its message is removed.
 */
package com.mimevel.client.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * @Summary   游戏详情页开服时间刷新Handler
 */
class GameServerRefreshHandler extends Handler {

    final GameServerFragment owner;


    GameServerRefreshHandler(GameServerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.refreshAdapter();
        //send message to refresh in one minute.
        owner.refreshHandler.sendEmptyMessageDelayed(0, 60000);

    }
}
