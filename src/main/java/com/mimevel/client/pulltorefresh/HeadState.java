/*
 * Four header state constants, from normal through pull, release and loading.
 */
package com.mimevel.client.pulltorefresh;

enum HeadState {
    LV_NORMAL, LV_PULL_REFRESH, LV_RELEASE_REFRESH, LV_LOADING
}
