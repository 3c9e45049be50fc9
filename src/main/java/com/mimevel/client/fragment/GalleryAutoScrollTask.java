/*
 * Timer task that works out the gallery's next page and posts AUTO_SCROLL so the fragment's
 * handler moves the pager there.
 */
package com.mimevel.client.fragment;

import android.os.Message;

import java.util.TimerTask;

/**
 * gallery自动轮换
 */
class GalleryAutoScrollTask extends TimerTask {

    final GameIndexFragment owner;

    GalleryAutoScrollTask(GameIndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final Message message = new Message();
        owner.currentPosition = owner.picPager.getCurrentItem();
        message.what = GameIndexFragment.AUTO_SCROLL;
        owner.currentPosition++;
        // Wraps at the ad count: with 3 ads, page 2 goes to 3, which is reset to 0.
        if (owner.currentPosition == owner.homeData.ads.size()) {
            owner.currentPosition = 0;
        }
        owner.autoScrollHandler.sendMessage(message);
    }

}
