/*
 * Holds one download's metadata, byte progress and status, and moves it through its lifecycle.
 * start, pause, reset and resume change the status field and post a message to an optional
 * Handler. start also launches a DownloadThread on this object when none is running. Objects pass
 * between components as Parcelables, written and read in the same field order, and
 * DownloadDbManager stores the same fields in its table.
 */
package com.mimevel.client.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;

import com.mimevel.client.app.Logger;

import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadInfo implements Parcelable {
	public static final Parcelable.Creator CREATOR = new DownloadInfoCreator();
	public String imgUrl;
	public String url;
	public String title;
	public String fileName;
	public int id;
	public long currentBytes;
	public long totalBytes;
	public int status;
	public int percent;
	public String size = "";
	public String packageName;
	private Thread thread;
	private Handler handler;

	/**
	 * Takes the file name from the part of the URL after its last slash, so a/b/app.apk gives
	 * app.apk, and starts with empty texts, zero bytes and status 0.
	 */
	public DownloadInfo(int id, String url) {
		this(id, url, "", "", url.substring(url.lastIndexOf("/") + 1), "", "",
				0L, 0L, 0);
	}

	public DownloadInfo(int id, String url, String imgUrl, String title,
			String size, String packageName, long currentBytes,
			long totalBytes, int status) {
		this(id, url, imgUrl, title, url.substring(url.lastIndexOf("/") + 1),
				size, packageName, currentBytes, totalBytes, status);
	}

	public DownloadInfo(int id, String url, String imgUrl, String title,
			String fileName, String size, String packageName,
			long currentBytes, long totalBytes, int status) {
		this.packageName = packageName;
		this.id = id;
		this.imgUrl = imgUrl;
		this.url = url;
		this.title = title;
		this.size = size;
		this.currentBytes = currentBytes;
		this.totalBytes = totalBytes;
		this.status = status;
		// baseName keeps only the last segment of a name that contains slashes. A name without a
		// slash is kept whole, because lastIndexOf returns -1 and the substring then starts at 0.
		this.fileName = baseName(fileName);
	}

	private static String baseName(String name) {
		if (name == null) {
			return null;
		}
		return name.substring(name.lastIndexOf('/') + 1);
	}

	/**
	 * Must read the fields in exactly the order writeToParcel writes them. percent is not in the
	 * parcel, so it is 0 after unparcelling.
	 */
	public DownloadInfo(Parcel parcel) {
		this.id = parcel.readInt();
		this.imgUrl = parcel.readString();
		this.url = parcel.readString();
		this.title = parcel.readString();
		this.fileName = baseName(parcel.readString());
		this.size = parcel.readString();
		this.packageName = parcel.readString();
		this.currentBytes = parcel.readLong();
		this.totalBytes = parcel.readLong();
		this.status = parcel.readInt();
	}

	/**
	 * Does nothing without a handler. Otherwise it sends the id, the current percent and the file
	 * name in a Bundle under the keys id, percent and filename, with msg as the message's what
	 * code.
	 */
	void notifyHandler(int msg) {
		if(this.handler == null){
			return;
		}
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("id", this.id);
		bundle.putInt("percent", this.percent);
		bundle.putString("filename", this.fileName);
		message.what = msg;
		message.setData(bundle);
		this.handler.sendMessage(message);
	}

	/**
	 * getContentLength gives -1 when the server sends no length. Any exception is printed and
	 * leaves totalBytes as it was.
	 */
	final void fetchTotalBytes() {
		try {
			URL downloadUrl = new URL(this.url);
			HttpURLConnection connection = (HttpURLConnection) downloadUrl
					.openConnection();
			connection.setConnectTimeout(5000);
			connection.setRequestMethod("GET");
			this.totalBytes = connection.getContentLength();
			connection.disconnect();
			Logger.log(false, "DownloadInfo", "totalBystes " + this.totalBytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void start() {
		if (this.status != 1) {
			this.status = 1;
		}
		notifyHandler(1);
		// A second start while the thread is still alive only updates the status and notifies, so
		// start never spawns a second thread while the first one runs.
		if ((this.thread == null) || (!this.thread.isAlive())) {
			Logger.log(false, "DownloadInfo", "startDownload:" + this.url);
			this.thread = new DownloadThread(this);
			this.thread.start();
			Logger.log(false, "DownloadInfo", "DOWNLOADING");
		}
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	public void pause() {
		this.status = 2;
		Logger.log(false, "DownloadInfo", "setPause " + toString());
		notifyHandler(2);
	}

	/**
	 * Zeroes the progress and the status, and notifies with code 2, the same code pause uses.
	 */
	public void reset() {
		this.status = 0;
		this.totalBytes = 0;
		this.currentBytes = 0;
		this.percent = 0;
		notifyHandler(2);
	}

	public void resume() {
		Logger.log(false, "DownloadInfo", "setResume "+toString());
		start();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		return "DownloadInfo [id=" + this.id + ", imgUrl=" + this.imgUrl
				+ ", url=" + this.url + ", title=" + this.title
				+ ", fileName=" + this.fileName + ", currentBytes="
				+ this.currentBytes + ", totalBytes=" + this.totalBytes
				+ ", percent=" + this.percent + ", status=" + this.status
				+ ", size=" + this.size + ", packageName=" + this.packageName
				+  "]";
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeInt(this.id);
		dest.writeString(this.imgUrl);
		dest.writeString(this.url);
		dest.writeString(this.title);
		dest.writeString(this.fileName);
		dest.writeString(this.size);
		dest.writeString(this.packageName);
		dest.writeLong(this.currentBytes);
		dest.writeLong(this.totalBytes);
		dest.writeInt(this.status);
	}
}
