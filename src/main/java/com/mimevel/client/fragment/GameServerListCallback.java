/*
 * Takes the server-list reply for request code 8, stores it on the fragment and redraws the list.
 * Failures, other codes and other reply types are only logged. A silent refresh differs only in
 * that it logs first and clears the fragment's isRefresh flag.
 */
package com.mimevel.client.fragment;

import com.mimevel.client.app.Logger;
import com.mimevel.client.data.ServerListResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

/**
 * @Summary   游戏详情页--开服管理刷新回调
 */
class GameServerListCallback implements HttpCallback{

    final GameServerFragment owner;


    GameServerListCallback(GameServerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int method, int statusCode) {
        Logger.error(owner.tag, "http request error.method=" + HttpClient.METHOD_NAMES[method] + " statusCode=" + statusCode);
    }

    @Override
    public void onSuccess(int method, Object data) {
        if (8 == method) {
            if (data instanceof ServerListResponse) {
                ServerListResponse resp = (ServerListResponse) data;
                if (owner.isRefresh) {
                    Logger.error(owner.tag, "onSuccess isRefresh");
                    // Both branches replace serverList and call showList, so a refresh rebuilds
                    // the groups and the adapter from the new reply.
                    owner.serverList = resp;
                    owner.isRefresh = false;
                    owner.showList();
                } else {
                    owner.serverList = resp;
                    owner.showList();
                }
            } else {
                Logger.error(owner.tag, "http result error.");
            }
        } else {
            Logger.error(owner.tag, "request method error.");
        }
    }

}
