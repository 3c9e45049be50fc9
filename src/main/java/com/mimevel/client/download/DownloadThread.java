/*
 * Downloads one task's file into the app directory, resuming from the byte count saved on its
 * shared DownloadInfo. After a short wait the run ends at once if the task is paused or stopped.
 * Otherwise it fetches the total size when unknown, prepares the local file and requests the
 * remaining range. It then copies the body into a RandomAccessFile while updating currentBytes and
 * percent. Each pass of the loop rereads the status field, so setting it from elsewhere pauses or
 * stops the copy. The finally block sends the finish message once all bytes are in, then closes
 * the stream, file and connection.
 */
package com.mimevel.client.download;

import com.mimevel.client.app.Logger;
import com.mimevel.client.app.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread {
	final DownloadInfo info;

	public DownloadThread(DownloadInfo info) {
		this.info = info;
	}

	@Override
	public void run() {
		InputStream inputStream = null;
		HttpURLConnection conn = null;
		RandomAccessFile rf = null;

		try {
			// Status is checked only after this wait, so a pause or stop set during it prevents
			// the download.
			sleep(2 * 1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		// 已经是暂停或停止状态不再进行下载
		if (info.status == 2 || info.status == 0) {
			return;
		}

		Logger.debug(false, "DownloadThread", "run");
		Logger.debug(false, "DownloadThread", toString());

		if (info.totalBytes == 0) {
			info.fetchTotalBytes();
		}

		// A total of -1 ends the run at status 7 before any file is created.
		if (info.totalBytes == -1) {
			info.status = 7;
			return;
		}

		Logger.debug(false, "DownloadThread",
				"currentBytes " + info.currentBytes + "totalBytes "
						+ info.totalBytes);

		try {
			File file = new File(StoragePaths.appDir, info.fileName);
			if (file.exists()) {
				// A zero offset or a directory at this path means starting over, so it is replaced
				// with an empty file.
				if (info.currentBytes == 0 || file.isDirectory()) {
					file.delete();
					file.createNewFile();
					Logger.debug(false, "DownloadThread", "create file:"
							+ info.fileName);
				} else {
					Logger.debug(false, "DownloadThread", "file exist:"
							+ info.fileName);
				}

			} else {
				// Saved progress with no file cannot be resumed, so the offset drops to 0 and the
				// whole file is fetched again.
				if (info.currentBytes != 0) {
					Logger.error(false, "DownloadThread",
							"file has been removed:" + info.fileName);
					info.currentBytes = 0;
				}
				file.createNewFile();
				Logger.debug(false, "DownloadThread", "create file:"
						+ info.fileName);
			}

			URL url = new URL(info.url);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			// With currentBytes 1000 and totalBytes 5000 the header reads bytes=1000-5000, so only
			// the part not yet on disk is requested.
			conn.setRequestProperty("Range",
					"bytes=" + info.currentBytes + "-" + info.totalBytes);

			rf = new RandomAccessFile(file, "rwd");
			// The file is sized to the full total and writing starts at the saved offset, so bytes
			// already written are kept.
			rf.setLength(info.totalBytes);
			rf.seek(info.currentBytes);

			inputStream = conn.getInputStream();
			byte[] buffer = new byte[4096];
			int readSize = 0;

			Logger.debug(false, "DownloadThread",
					"start read:" + info.fileName);
			while ((readSize = inputStream.read(buffer)) != -1) {
				rf.write(buffer, 0, readSize);
				info.currentBytes += readSize;
				Logger.debug(false, "DownloadThread",
						"onRead " + toString());
				Logger.debug(false, "DownloadThread",
						"onRead cueerntbyte " + info.currentBytes);

				// 下载完成
				if (info.currentBytes == info.totalBytes
						&& info.totalBytes != 0) {

					info.percent = 100;
					info.status = 4;
					Logger.debug(false, "DownloadThread",
							"download finish");
					// the finally block sends the finish message, once
					break;
				}

				if (info.totalBytes == 0) {
					// Cannot calc percent.
					break;
				}

				// For example, 2500 of 5000 bytes gives 50. A progress message (6) goes out only
				// when this whole-number percent changes, not for every buffer.
				int percent = (int) (info.currentBytes * 100 / info.totalBytes);
				if (percent != info.percent) {
					info.percent = percent;
					Logger.debug(false, "DownloadThread", "url:"
							+ info.url + " percent" + info.percent + "%");
					info.notifyHandler(6);
				}

				if (info.percent < 0) {
					Logger.error("DownloadThread", "url:" + info.url
							+ " currentBytes " + info.currentBytes + " %");
					Logger.error("DownloadThread", "url:" + info.url
							+ " percent " + info.percent + " %");
				}

				// A pause set from outside closes everything here and nulls the references, so the
				// finally block skips them.
				if (info.status == 2) {
					Logger.debug(false, "DownloadThread", "is Pause "
							+ toString());
					info.notifyHandler(2);
					conn.disconnect();
					rf.close();
					inputStream.close();
					conn = null;
					rf = null;
					inputStream = null;
					break;
				}
				if (info.status == 0) {
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// a failed run is left paused, so that it can be continued
			if (info.status == 1) {
				info.pause();
			}
		} finally {
			// The >= test also counts an over-long body as finished; that case is logged as an
			// error first.
			if (info.currentBytes >= info.totalBytes && info.totalBytes != 0) {

				if (info.currentBytes > info.totalBytes) {
					Logger.error("DownloadThread", "http error");
				}

				info.percent = 100;
				info.status = 4;
				Logger.debug(false, "DownloadThread", "download finish");
				info.notifyHandler(4);
			}
			Logger.debug(false, "DownloadThread", "download stop");
			Logger.debug(false, "DownloadThread", "on stop: "
					+ toString());
			try {
				if (inputStream != null)
					inputStream.close();
				if (rf != null)
					rf.close();
				if (conn != null)
					conn.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
