/*
 * The same four header constants as HeadState, in a separate type.
 */
package com.mimevel.client.pulltorefresh;

enum HeadStatus {
    LV_NORMAL, LV_PULL_REFRESH, LV_RELEASE_REFRESH, LV_LOADING
}
