/*
 * Reacts to page changes in GameFragment's pager: it highlights the matching button and slides the
 * indicator line from the previous tab's translation to the new one. The tab steps are worked out
 * once in the constructor from the host's indicator size and margin, so the host must measure the
 * indicator before making this listener. Scroll callbacks are ignored.
 */
package com.mimevel.client.fragment;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.mimevel.client.R;

class GamePageChangeListener implements ViewPager.OnPageChangeListener {
    final GameFragment host;

    /**
     * Translation distances used for tabs 1, 2 and 3, as one, two and three tab steps.
     */
    int tabOffsetOne;
    int tabOffsetTwo;
    int tabOffsetThree;

    GamePageChangeListener(GameFragment host) {
        this.host = host;
        // One step is the margin on both sides plus the line width. For example, a margin of 90
        // and a width of 90 give steps of 270, 540 and 810.
        this.tabOffsetOne = host.indicatorOffset * 2 + host.indicatorWidth;
        this.tabOffsetTwo = tabOffsetOne * 2;
        this.tabOffsetThree = tabOffsetOne * 3;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Animation anim = null;
        host.resetTabColors();
        // Each case animates from the previous tab's value to the new tab's value. For example,
        // going from page 3 to page 1 runs from tabOffsetThree to tabOffsetOne.
        switch (position) {
            case 0://当前页面是第一个
                host.netGameButton.setTextColor(host.getResources().getColor(R.color.orage));
                if (host.currentTab == 1) {//从第二个页面到第一个页面滑动
                    anim = new TranslateAnimation(tabOffsetOne, 0, 0, 0);
                } else if (host.currentTab == 2) {//从第三个页面到第一个滑动
                    anim = new TranslateAnimation(tabOffsetTwo, 0, 0, 0);
                } else if (host.currentTab == 3) {
                    anim = new TranslateAnimation(tabOffsetThree, 0, 0, 0);
                }
                break;
            case 1://当前页面是第二个
                host.openingButton.setTextColor(host.getResources().getColor(R.color.orage));
                if (host.currentTab == 0) {//从第一个页面到第二个页面滑动
                    anim = new TranslateAnimation(host.indicatorOffset, tabOffsetOne, 0, 0);
                } else if (host.currentTab == 2) {
                    anim = new TranslateAnimation(tabOffsetTwo, tabOffsetOne, 0, 0);
                } else if (host.currentTab == 3) {
                    anim = new TranslateAnimation(tabOffsetThree, tabOffsetOne, 0, 0);
                }
                break;
            case 2://当前页面是第三个
                host.giftButton.setTextColor(host.getResources().getColor(R.color.orage));
                if (host.currentTab == 0) {//从第一个页面到第三个页面滑动
                    anim = new TranslateAnimation(host.indicatorOffset, tabOffsetTwo, 0, 0);
                } else if (host.currentTab == 1) {
                    anim = new TranslateAnimation(tabOffsetOne, tabOffsetTwo, 0, 0);
                } else if (host.currentTab == 3) {
                    anim = new TranslateAnimation(tabOffsetThree, tabOffsetTwo, 0, 0);
                }
                break;
            case 3://当前页面是第四个
                host.gameInfoButton.setTextColor(host.getResources().getColor(R.color.orage));
                if (host.currentTab == 0) {//从第一个页面到第四个页面滑动
                    anim = new TranslateAnimation(host.indicatorOffset, tabOffsetThree, 0, 0);
                } else if (host.currentTab == 1) {
                    anim = new TranslateAnimation(tabOffsetOne, tabOffsetThree, 0, 0);
                } else if (host.currentTab == 2) {
                    anim = new TranslateAnimation(tabOffsetTwo, tabOffsetThree, 0, 0);
                }
                break;
        }
        // Stored only after the switch, because the switch needs the previous page to choose the
        // start point.
        host.currentTab = position;
        anim.setFillAfter(true);//动画终止时停留在最后一帧~不然会回到没有执行前的状态
        // A 150 ms slide.
        anim.setDuration(150);
        host.indicatorLine.startAnimation(anim);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
