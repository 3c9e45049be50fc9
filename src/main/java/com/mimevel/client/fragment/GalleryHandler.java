package com.mimevel.client.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * handle idx gallery auto change
 */
class GalleryHandler extends Handler {

    /**
     * AUTO_SCROLL is sent by GalleryAutoScrollTask; the target index is already computed in
     * owner.currentPosition.
     */
    final GameIndexFragment owner;

    GalleryHandler(GameIndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case GameIndexFragment.AUTO_SCROLL:
            owner.picPager.setCurrentItem(owner.currentPosition);
            break;
        }
    }




}
