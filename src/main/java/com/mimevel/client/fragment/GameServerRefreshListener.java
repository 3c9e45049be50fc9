/*
 * Reloads the server list in place: it marks the fragment as refreshing, a flag
 * GameServerListCallback reads, and then requests the list again.
 */
package com.mimevel.client.fragment;

import com.mimevel.client.app.Logger;

/**
 * 游戏详情页--开服列表刷新
 */

class GameServerRefreshListener implements ViewRefreshable {

    final GameServerFragment owner;


    GameServerRefreshListener(GameServerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void refresh() {
        //refresh view and data silently
        Logger.error(owner.tag, "refreshView");
        owner.isRefresh = true;
        owner.loadList();
    }
}
