package com.mimevel.client.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * handle idx gallery auto change
 */
class GalleryHandler extends Handler {

    /**
     * what 2 is sent by GalleryAutoScrollTask; the target index is already computed in
     * owner.currentPosition.
     */
    final GameIndexFragment owner;

    GalleryHandler(GameIndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 2:
            owner.picPager.setCurrentItem(owner.currentPosition);
            break;
        }
    }




}
