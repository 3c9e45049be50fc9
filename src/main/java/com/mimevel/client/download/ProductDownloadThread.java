/*
 * Downloads one product's file into the cache directory on its own thread, resuming from
 * currentBytes with an HTTP Range request and writing each chunk at its offset. Progress, status
 * and percent are written back onto the shared ProductInfo. The product's handler, when set, is
 * sent progress, paused and finished messages. Any exception leaves the product paused.
 */
package com.mimevel.client.download;

import android.os.Message;

import com.mimevel.client.app.Logger;
import com.mimevel.client.app.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Thread for download.
 */
public class ProductDownloadThread extends Thread {

    final ProductInfo product;

    public ProductDownloadThread(ProductInfo product) {
        this.product = product;
    }

    /**
     * Canonical paths resolve "..", "." and links first. The appended separator keeps a sibling
     * such as cache2 from passing as inside cache.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(dirPath);
    }

	@Override
	public void run() {
		Logger.info(true, "DownloadThread", "run");
		Logger.info(true, "DownloadThread", product.describe());

		// A total of 0 is taken as not yet known, so the size is fetched before the file is sized.
		if (product.totalBytes == 0) {
			product.fetchTotalBytes();
		}

		// total size unknown: mark the product with status 7 and stop
		if (product.totalBytes == -1) {
			product.status = 7;
			return;
		}

		Logger.info(true, "DownloadThread", "currentBytes "
				+ product.currentBytes + "totalBytes " + product.totalBytes);
		
		//创建或找到文件保存地址
		HttpURLConnection conn = null;
		InputStream is = null;
		RandomAccessFile raf = null;
		try {
			File file = new File(StoragePaths.cacheDir, product.fileName);
			// A fileName that resolves outside the cache directory, such as ../x, throws here, and
			// the catch reports the product as paused.
			if (!isInsideDir(new File(StoragePaths.cacheDir, "."), file)) {
				throw new IOException("invalid file name:" + product.fileName);
			}
			if (file.exists()) {
				// A start from byte 0, or a directory in the way, gets a fresh empty file;
				// otherwise the partial file is kept for resuming.
				if (product.currentBytes == 0 || file.isDirectory()) {
					file.delete();
					file.createNewFile();
					Logger.info(true, "DownloadThread", "create file:" + product.fileName);
				} else {
					Logger.info(true, "DownloadThread", "file exist:" + product.fileName);
				}
			} else { 
				if (product.currentBytes != 0) {
					Logger.warn(true, "DownloadThread", "file has been removed:" + product.fileName);
				}
				// Without its file the earlier bytes are gone, so the download restarts at byte 0.
				product.currentBytes = 0;
				file.createNewFile();
				Logger.info(true, "DownloadThread", "create file:" + product.fileName);
			}
			//从URL下载资源
			URL url = new URL(product.url);
			conn = (HttpURLConnection) url.openConnection();

			conn.setConnectTimeout(5000);// 设置超时
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Range", "bytes=" + product.currentBytes
					+ "-" + product.totalBytes);// 设置获取数据的范围
			// setLength sizes the file to the full total up front, and seek moves to currentBytes,
			// so a resumed run writes after the bytes already kept.
			raf = new RandomAccessFile(file, "rwd");
			raf.setLength(product.totalBytes);
			raf.seek(product.currentBytes);
			is = conn.getInputStream();
			byte[] b = new byte[4096];
			int len = -1;
			Logger.info(true, "DownloadThread", "start read:" + product.fileName);
			while ((len = is.read(b)) != -1) {
				raf.write(b, 0, len);
				product.currentBytes = product.currentBytes + len;

				Logger.info(true, "DownloadThread", "onRead " + product.describe());

				if (product.currentBytes == product.totalBytes && product.totalBytes != 0) {
					product.percent = 100;
					product.status = 4; // completed
					Logger.info(true, "DownloadThread", "download finish");
					// the finally block sends the finish message, once
					break;
				}

				// This is computed in long, so 30,000,000 × 100 does not overflow int. For
				// example, 5,000 of 20,000 bytes gives 25, and a progress message goes out only
				// when the whole percent changes.
				int p = (int) ((long) product.currentBytes * 100 / product.totalBytes);
				if (p != product.percent) {
					product.percent = p;
					Logger.info(true, "DownloadThread", "url:"
							+ product.url + " --" + product.percent + "%");
					// 发送消息
                    if (product.handler != null) {
                        Message message = new Message();
                        message.what = 6; // progress
                        product.handler.sendMessage(message);
                    }
				}
				
				// status is checked after every chunk, so a change to 2 takes effect after at most
				// one more 4096-byte write.
				if (product.status == 2) {// 资源暂停下载
					Logger.info(true, "DownloadThread", "is Pause " + product.describe());
					if (product.handler != null) {
                        Message message = new Message();
                        message.what = 2; // paused
                        product.handler.sendMessage(message);
					}
					conn.disconnect();
					raf.close();
					is.close();
					// already released, nothing left to close below
					conn = null;
					raf = null;
					is = null;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// a failed run is left paused and reported as a pause
			product.status = 2;
			if (product.handler != null) {
				Message message = new Message();
				message.what = 2; // paused
				product.handler.sendMessage(message);
			}
		} finally {
			// This is reached after a break, a normal end of stream or an exception. When at least
			// totalBytes arrived, the product is completed here; more than totalBytes is logged as
			// an error first.
			if (product.currentBytes >= product.totalBytes && product.totalBytes != 0) {
			    if (product.currentBytes > product.totalBytes) {
				    Logger.error("DownloadThread", "http error");
			    }
				product.percent = 100;
				product.status = 4; // completed
				Logger.info(true, "DownloadThread", "download finish");
	            if (product.handler != null) {
	                Message message = new Message();
	                message.what = 4; // finished
	                product.handler.sendMessage(message);
	            }
			}
			
			Logger.info(true, "DownloadThread", "download stop");
			Logger.info(true, "DownloadThread", "on stop: " + product.describe());
			try {
				if (is != null) {
					is.close();
				}
				if (raf != null) {
					raf.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
