/*
 * Binds MessageItem entries to message rows that show read state, title and time. getView inflates
 * a row only when none is recycled, and keeps its four views in a MessageViewHolder stored as the
 * view tag. It then sets all of them from the item at that position.
 */
package com.mimevel.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimevel.client.R;
import com.mimevel.client.bean.MessageItem;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

	private Context context;
	private List messages;
	private int layoutId;
	private LayoutInflater inflater;
	private boolean checked = false;

	public MessageAdapter(Context ctx, int layoutId, List messages) {
		this.context = ctx;
		this.layoutId = layoutId;
		this.inflater = LayoutInflater.from(ctx);
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike the other list adapters in this package, this returns the actual list entry, and
		// the entry's id is its position.
		return this.messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(layoutId, null);
			holder = new MessageViewHolder(this);
			holder.readStatusBackground = (ImageView) convertView
					.findViewById(R.id.iv_readstatus_bg);
			holder.readStatusIcon = (ImageView) convertView
					.findViewById(R.id.iv_readstatus);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.tv_msg_title);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.tv_msg_date);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		// Read and unread messages both set the background and the icon, so a recycled row never
		// keeps the drawables of the message it showed before.
		if (messages.size() > 0) {
			if (((MessageItem) messages.get(position)).isRead) {
				holder.readStatusBackground
						.setBackgroundResource(R.drawable.iv_message_read_bg);
				holder.readStatusIcon
						.setImageResource(R.drawable.iv_message_read);
			} else {
				holder.readStatusBackground
						.setBackgroundResource(R.drawable.iv_message_unread_bg);
				holder.readStatusIcon
						.setImageResource(R.drawable.iv_message_unread);
			}
			holder.titleText.setText(((MessageItem) messages.get(position)).title);
			holder.dateText.setText(((MessageItem) messages.get(position)).time);
		}

		return convertView;
	}
}
