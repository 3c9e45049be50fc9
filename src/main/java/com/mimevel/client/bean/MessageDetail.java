/*
 * Holds one opened message's title, content and creation date, each set through its own setter;
 * createDate stays text and is not parsed.
 */
package com.mimevel.client.bean;

public class MessageDetail {

	public String title;
	public String content;
	public String createDate;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	@Override
	public String toString() {
		return "MessageDetail [title=" + title + ", content=" + content
				+ ", createDate=" + createDate + "]";
	}

}
