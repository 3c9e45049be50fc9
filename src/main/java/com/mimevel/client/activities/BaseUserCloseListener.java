/*
 * Click listener for the close control. Like the back listener, it only calls finishWithAnim on
 * the owning BaseUserActivity.
 */
package com.mimevel.client.activities;

import android.view.View;

/**
 * base user activity 关闭
 */
class BaseUserCloseListener implements View.OnClickListener {

    final BaseUserActivity baseUserActivity;

    BaseUserCloseListener(BaseUserActivity baseUserActivity) {
        this.baseUserActivity = baseUserActivity;
    }

    @Override
    public void onClick(View v) {
        baseUserActivity.finishWithAnim();
    }
}
