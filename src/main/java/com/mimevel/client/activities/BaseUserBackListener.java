/*
 * Click listener that closes the owning BaseUserActivity through finishWithAnim, the same call the
 * close listener makes.
 */
package com.mimevel.client.activities;

import android.view.View;

/**
 * 返回键监听
 */
class BaseUserBackListener implements View.OnClickListener {

    final BaseUserActivity baseUserActivity;

    BaseUserBackListener(BaseUserActivity baseUserActivity) {
        this.baseUserActivity = baseUserActivity;
    }

    @Override
    public void onClick(View v) {
        baseUserActivity.finishWithAnim();
    }
}
