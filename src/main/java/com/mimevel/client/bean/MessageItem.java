package com.mimevel.client.bean;

/**
 * Message list entry. isRead is also set locally once a message has been opened.
 */
public class MessageItem {

	public int id;
	public int type;
	public boolean isRead;
	public String title;
	public String time;

	public void setId(int id) {
		this.id = id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setIsRead(boolean isRead) {
		this.isRead = isRead;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public String toString() {
		return "MessageItem [id=" + id + ", type=" + type + ", isRead=" + isRead
				+ ", title=" + title + ", time=" + time + "]";
	}

}
