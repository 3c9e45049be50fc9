/*
 * The same three footer constants as FootState, in a separate type.
 */
package com.mimevel.client.pulltorefresh;

enum FootStatus {
	LV_NORMAL, LV_LOADING, LV_OVER
}
