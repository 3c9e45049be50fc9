/*
 * Holds one news article's title, time and content, each set through its own setter; toString
 * lists all three fields.
 */
package com.mimevel.client.bean;

public class GameNewsDetail {

	public String title;
	public String time;
	public String content;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String toString() {
		return "GameNewsDetail [title=" + title + ", time=" + time
				+ ", content=" + content + "]";
	}

}
