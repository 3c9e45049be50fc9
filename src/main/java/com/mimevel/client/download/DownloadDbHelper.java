/*
 * Creates the SQLite file that holds one row per download in the table info, with its URL, image
 * URL, title, file name, size text, package name, byte counts and status.
 */
package com.mimevel.client.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDbHelper extends SQLiteOpenHelper {
	public DownloadDbHelper(Context context) {
		super(context, "downloads.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS info(_id INTEGER PRIMARY KEY AUTOINCREMENT,id INTEGER,url VARCHER,imgurl VARCHAR,title VARCHAR,filename VARCHAR,size VARCHAR,packagename VARCHAR,currentbytes INT8,totalbytes INT8,status INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
