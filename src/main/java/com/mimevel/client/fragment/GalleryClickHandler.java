/*
 * On a gallery tap, reads the ad on the pager's current page and loads the product detail named by
 * that ad's target.
 */
package com.mimevel.client.fragment;

import com.mimevel.client.bean.HomeGalleryInfo;
import com.mimevel.client.common.widget.OnGalleryClickListener;

/***
 * 首页轮播图点击 打开对应的应用详情
 */
class GalleryClickHandler implements OnGalleryClickListener {

    final GameIndexFragment owner;

    GalleryClickHandler(GameIndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGalleryClick() {
        int pos = owner.picPager.getCurrentItem();
        HomeGalleryInfo info = owner.homeData.ads.get(pos);

        // The target must parse as an integer; otherwise Integer.valueOf throws
        // NumberFormatException.
        int pid = Integer.valueOf(info.target);
        owner.loadProductDetail(pid);
    }
}
