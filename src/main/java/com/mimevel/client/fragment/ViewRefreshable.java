/*
 * Single-method callback for asking a view's owner to reload its data.
 */
package com.mimevel.client.fragment;

/**
 * @Summary   游戏详情页--开服刷新
 */
public interface ViewRefreshable {
    void refresh();
}
