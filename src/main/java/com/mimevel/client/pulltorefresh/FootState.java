/*
 * Three footer state constants: LV_NORMAL, LV_LOADING and LV_OVER.
 */
package com.mimevel.client.pulltorefresh;

enum FootState {
	LV_NORMAL, LV_LOADING, LV_OVER
}
