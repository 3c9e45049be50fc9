/*
 * Finishes a news detail request made by GameNewsFragment.loadDetail. On a NewsDetailResponse for
 * code 12 it closes the loading dialog and opens MessageDetailActivity with the title, time and
 * content as extras. A failed request closes the dialog and shows a toast, and a wrong code or
 * reply type is only logged.
 */
package com.mimevel.client.fragment;

import android.content.Intent;

import com.mimevel.client.activities.MessageDetailActivity;
import com.mimevel.client.app.Logger;
import com.mimevel.client.data.NewsDetailResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

/**
 * @Summary   游戏资讯新闻详情回调
 */
class NewsDetailCallback implements HttpCallback{

      final GameNewsFragment owner;

      NewsDetailCallback(GameNewsFragment owner) {
          this.owner = owner;
      }

          @Override
          public void onError(int method, int statusCode) {
              owner.dismissLoadingDialog();
              owner.showToast("连接服务器错误");
              Logger.error(owner.tag, "http request onError.method=" + HttpClient.METHOD_NAMES[method] + " statusCode=" + statusCode);
          }

          @Override
          public void onSuccess(int method, Object data) {
              if (12 == method) {
                  if (data instanceof NewsDetailResponse) {
                      NewsDetailResponse detail = (NewsDetailResponse) data;
                      Logger.debug(true, owner.tag, "prepare detail:" + detail.detail.toString());
                      // The extras use the keys title, time and content, and the receiving
                      // activity must read the same keys.
                      Intent intent = new Intent(owner.getActivity(), MessageDetailActivity.class);
                      intent.putExtra("title", detail.detail.title);
                      intent.putExtra("time", detail.detail.time);
                      intent.putExtra("content", detail.detail.content);
                      owner.dismissLoadingDialog();
                      owner.startActivity(intent);
                  } else {
                      Logger.error(owner.tag, "http result error.");
                  }
              } else {
                  Logger.error(owner.tag, "request method error.");
              }
          }
}
