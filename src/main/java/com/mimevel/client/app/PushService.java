/*
 * Background service that polls on a timer and raises push notifications. onCreate loads AppConfig
 * and schedules a NetworkCheckTask every thirty minutes, starting after a first thirty-minute
 * wait. dispatchPush drops a push whose id was seen before, then by push type sends a detail
 * request to the matching callback field. Three show methods each build a sound notification from
 * an app, gift or news reply. pushInfo is read by dispatchPush and by every show method, so it
 * must hold the push being handled.
 */
package com.mimevel.client.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.mimevel.client.R;
import com.mimevel.client.activities.AppDetailActivity;
import com.mimevel.client.activities.GameGetGiftActivity;
import com.mimevel.client.activities.MessageDetailActivity;
import com.mimevel.client.data.AppDetailResponse;
import com.mimevel.client.data.GiftItemResponse;
import com.mimevel.client.data.NewsDetailResponse;
import com.mimevel.client.data.PushInfoResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class PushService extends Service {

    private AppConfig appConfig;

    /**
     * Start-only service; returning null refuses every bind.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static boolean isPushEnabled = true;
    /**
     * 1000 * 60 * 30 = 1,800,000 ms, or thirty minutes, used for both the first delay and the
     * period.
     */
    public static long pushIntervalMillis = 1000 * 60 * 30;

    private Timer pushTimer;
    private NetworkCheckTask pushTimerTask;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed. That runs onCreate again,
        // which schedules a fresh timer.
        return Service.START_STICKY;
    }

    @Override
    public void onCreate() {
        appConfig = AppConfig.getInstance();
        // Loads config when the system starts the service on its own, for example after a sticky
        // restart; if the app already ran init, this returns at once.
        appConfig.init(this.getApplicationContext());
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        pushTimer = new Timer();
        pushTimerTask = new NetworkCheckTask(this);
        // The task first runs one interval after creation and then every interval: at 30, 60 and
        // 90 minutes, and so on.
        pushTimer.schedule(pushTimerTask, pushIntervalMillis, pushIntervalMillis);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Cancels the timer so no task runs after the service is gone.
        pushTimer.cancel();
        super.onDestroy();
    }

    /**
     * Sends request code 29 with the app id and the current uid; the reply goes to
     * deviceReportCallback.
     */
    final void reportDevice() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("appId", appConfig.getAppId());
        map.put("userId", appConfig.getUid());
        HttpClient.request(getApplicationContext(), 29, deviceReportCallback,
                map);
    }

    /**
     * Names and classes differ: noticeCallback is a MessageDetailCallback.
     */
    HttpCallback deviceReportCallback = new PushResultCallback(this);
    HttpCallback giftCallback = new GiftJsonCallback(this);
    HttpCallback appDetailCallback = new ProductDetailCallback(this);
    HttpCallback noticeCallback = new MessageDetailCallback(this);

    /**
     * The push being handled. Its pushInfo member must be non-null before dispatchPush or any show
     * method runs.
     */
    PushInfoResponse pushInfo;
    private NotificationManager notificationManager;
    /**
     * Incremented after each notification so a new push adds an entry instead of replacing the
     * previous one; it is also the request code that keeps each entry's intent and extras.
     */
    private int notificationId = 0;

    /**
     * Sends the id with the current uid, and the reply goes to giftCallback.
     */
    private void requestGiftDetail(int giftId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", new StringBuilder(String.valueOf(giftId)).toString());
        map.put("userId", appConfig.getUid());
        HttpClient.request(getApplicationContext(), 30, giftCallback,
                map);
    }

    /**
     * Builds an auto-cancelling notification with sound that opens the app detail screen with the
     * app, its image URLs and a push flag. The cast requires imageList to be an ArrayList at
     * runtime.
     */
    void showAppNotification(AppDetailResponse product) {
        Notification n = new Notification();
        n.icon = R.drawable.app_icon;
        n.defaults |= Notification.DEFAULT_SOUND;
        n.flags = Notification.FLAG_AUTO_CANCEL;
        n.when = System.currentTimeMillis();
        Intent intent = new Intent(PushService.this, AppDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("app", product.detail);
        bundle.putStringArrayList("urls", (ArrayList<String>) product.detail.imageList);
        bundle.putBoolean("push", true);
        intent.putExtras(bundle);
        PendingIntent pi = PendingIntent.getActivity(PushService.this, notificationId, intent, 0);
        // Title and text come from the push record, not from the fetched detail.
        n.setLatestEventInfo(PushService.this, pushInfo.pushInfo.title, pushInfo.pushInfo.detail,
                pi);
        notificationManager.notify(notificationId, n);
        notificationId++;
    }

    /**
     * Same pattern as the app notification, but it opens the gift screen with the gift parcel and
     * the push flag.
     */
    void showGiftNotification(GiftItemResponse gift) {
        Notification n = new Notification();
        n.icon = R.drawable.app_icon;
        n.defaults |= Notification.DEFAULT_SOUND;
        n.flags = Notification.FLAG_AUTO_CANCEL;
        n.when = System.currentTimeMillis();
        Intent intent = new Intent(PushService.this, GameGetGiftActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("gift", gift.gift);
        bundle.putBoolean("push", true);
        intent.putExtras(bundle);
        PendingIntent pi = PendingIntent.getActivity(PushService.this, notificationId, intent, 0);
        n.setLatestEventInfo(PushService.this, pushInfo.pushInfo.title, pushInfo.pushInfo.detail,
                pi);
        notificationManager.notify(notificationId, n);
        notificationId++;
    }

    /**
     * Sends title, time and content as separate extras rather than a parcel.
     */
    void showMessageNotification(NewsDetailResponse news) {
        Notification n = new Notification();
        n.icon = R.drawable.app_icon;
        n.defaults |= Notification.DEFAULT_SOUND;
        n.flags = Notification.FLAG_AUTO_CANCEL;
        n.when = System.currentTimeMillis();
        Intent intent = new Intent(PushService.this, MessageDetailActivity.class);
        intent.putExtra("title", news.detail.title);
        intent.putExtra("time", news.detail.time);
        intent.putExtra("content", news.detail.content);
        intent.putExtra("push", true);
        PendingIntent pi = PendingIntent.getActivity(PushService.this, notificationId, intent, 0);
        n.setLatestEventInfo(PushService.this, pushInfo.pushInfo.title, pushInfo.pushInfo.detail,
                pi);
        notificationManager.notify(notificationId, n);
        notificationId++;
    }

    final void dispatchPush() {
        // addPushId records the id before any request goes out, so each push is handled at most
        // once, even if its detail request later fails.
        if (appConfig.addPushId(new StringBuilder(String.valueOf(pushInfo.pushInfo.id)).toString()) == true) {
            Logger.error("PushService", "ignore push");
            return;
        }

        // 0 requests app detail, 1 notice detail, 2 the gift request. Other types are
        // dropped, but their id has already been recorded.
        switch (pushInfo.pushInfo.pushType) {
            case 0:
                requestAppDetail(pushInfo.pushInfo.pushId);
                break;
            case 1:
                requestNoticeDetail(pushInfo.pushInfo.pushId);
                break;
            case 2:
                // A gift that can no longer be taken is not requested, and since its id is already
                // recorded it will not be tried again.
                if (pushInfo.pushInfo.canGet)
                    requestGiftDetail(pushInfo.pushInfo.pushId);
                else
                    Logger.error("PushService", "gift already get.");
                break;
            default:
                break;
        }
    }

    /**
     * Sends request code 4 with the pid and app id; the reply goes to appDetailCallback.
     */
    private void requestAppDetail(int pid) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("pid", new StringBuilder(String.valueOf(pid)).toString());
        map.put("appId", appConfig.getAppId());
        HttpClient.request(getApplicationContext(), 4, appDetailCallback, map);
    }

    /**
     * Sends request code 12 with only the id; the reply goes to noticeCallback.
     */
    private void requestNoticeDetail(int pushId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", new StringBuilder(String.valueOf(pushId)).toString());
        HttpClient.request(getApplicationContext(), 12, noticeCallback, map);
    }
}
