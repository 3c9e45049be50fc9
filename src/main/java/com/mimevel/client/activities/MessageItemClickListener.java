package com.mimevel.client.activities;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.mimevel.client.bean.MessageItem;

/**
 * 消息项点击事件
 * 
 */
class MessageItemClickListener implements AdapterView.OnItemClickListener {

	final MessageListActivity activity;

	MessageItemClickListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The loading shown here is dismissed by MessageDetailRequestListener.
		activity.showLoading("加载中");
		Adapter adapter = parent.getAdapter();
		// The adapter's item id serves as the index into messageData.messages. It is kept in
		// selectedIndex so the detail callback can mark the same item.
		activity.selectedIndex = (int) adapter.getItemId(position);

		int messageID = ((MessageItem) activity.messageData.messages
				.get(activity.selectedIndex)).id;
		int type = ((MessageItem) activity.messageData.messages.get(activity.selectedIndex)).type;
		activity.markRead(messageID, type);
	}
}
