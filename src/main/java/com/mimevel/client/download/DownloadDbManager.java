/*
 * Keeps the download list in SQLite through one shared DownloadDbHelper. loadInfos reads the rows
 * back into DownloadInfo objects and computes each percent. saveInfos replaces the whole table
 * with the given list, so the table holds the last list saved. Each call opens and closes its own
 * database handle.
 */
package com.mimevel.client.download;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mimevel.client.app.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadDbManager {
	private static DownloadDbManager instance;
	private DownloadDbHelper dbHelper;

	private DownloadDbManager(Context context) {
		this.dbHelper = new DownloadDbHelper(context);
	}

	/**
	 * Creates the single instance lazily from the first context passed in, and later contexts are
	 * ignored.
	 */
	public static DownloadDbManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadDbManager(context);
		}

		return instance;
	}

	public List loadInfos() {
		Logger.log(false, "DBManager","getInfos...");
		List list = new ArrayList();
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(
						"select id,url,imgurl,title, filename,size,packagename,currentbytes,totalbytes,status from info ",
						null);
		while (cursor.moveToNext()) {
			DownloadInfo info = new DownloadInfo(
					cursor.getInt(0),
					cursor.getString(1),
					cursor.getString(2),
					cursor.getString(3),
					cursor.getString(4),
					cursor.getString(5),
					cursor.getString(6),
					cursor.getLong(7),
					cursor.getLong(8),
					cursor.getInt(9));
			
			// Multiplying by 100 before dividing keeps the fraction: 512 of 2048 bytes gives 51200
			// / 2048 = 25, while 512 / 2048 * 100 would give 0.
			if (info.totalBytes != 0L) {
				info.percent = (int)(100L * info.currentBytes / info.totalBytes);
			} else {
				info.percent = 0;
			}
			Logger.debug("DBManager","getInfos:" + info.toString());
			// Rows whose total size is 0 are logged but left out of the returned list.
			if (info.totalBytes == 0L) {
				continue;
			}
			list.add(info);
		}

		cursor.close();
		db.close();
		return list;
	}

	public void saveInfos(List list) {
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		String s = String.valueOf(0);
		// AUTOINCREMENT row ids start at 1, so _id >= 0 matches every existing row and removes it
		// before the list is written again.
		db.delete("info", "_id>=?", new String[] { s });
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			DownloadInfo download = (DownloadInfo) iterator.next();
			Object[] bindArgs = new Object[10];
			bindArgs[0] = download.id;
			bindArgs[1] = download.url;
			bindArgs[2] = download.imgUrl;
			bindArgs[3] = download.title;
			bindArgs[4] = download.fileName;
			bindArgs[5] = download.size;
			bindArgs[6] = download.packageName;
			bindArgs[7] = download.currentBytes;
			bindArgs[8] = download.totalBytes;
			bindArgs[9] = download.status;
			Logger.log(false, "DBManager","saveInfos:" + download.toString());
			db.execSQL("insert into info(id,url,imgurl,title, filename,size,packagename,currentbytes,totalbytes,status) values (?,?,?,?,?,?,?,?,?,?)",
					bindArgs);
		}

		db.close();
	}
}
