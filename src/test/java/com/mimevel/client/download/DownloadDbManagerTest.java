/*
 * Checks that DownloadDbManager gives back saved download records with their derived fields filled
 * in, drops records that have no total size, and overwrites the stored set on every save. setUp
 * builds a new manager for each test through getInstance, so no records carry over from one test
 * to the next.
 */
package com.mimevel.client.download;

import static com.mimevel.client.AppTestSupport.dropInstance;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadDbManagerTest {

	private DownloadDbManager db;

	@Before
	public void setUp() throws Exception {
		// the singleton keeps the first test's context; each test gets its own database
		dropInstance(DownloadDbManager.class);
		db = DownloadDbManager.getInstance(RuntimeEnvironment.getApplication());
	}

	@Test
	public void savedRecordsAreReadBack() {
		// The eighth and ninth arguments act as bytes done and total size: 512 of 2048 is a
		// quarter, which the 25 percent asserted below reflects.
		DownloadInfo paused = new DownloadInfo(101, "http://h/apk/a.apk", "img", "A", "12M", "pa",
				512L, 2048L, 2);
		DownloadInfo done = new DownloadInfo(102, "http://h/apk/b.apk", "img", "B", "1M", "pb",
				100L, 100L, 4);
		DownloadInfo unsized = new DownloadInfo(103, "http://h/apk/c.apk", "img", "C", "", "pc",
				0L, 0L, 7);
		db.saveInfos(Arrays.asList(paused, done, unsized));

		// rows without a total size are not restored
		List infos = db.loadInfos();
		assertEquals(2, infos.size());
		DownloadInfo first = (DownloadInfo) infos.get(0);
		// The record built here prints percent=0 and the loaded one prints percent=25, so loading
		// works out the percentage, and every other field must match.
		assertEquals(paused.toString().replace("percent=0", "percent=25"), first.toString());
		// The file name is the last segment of the URL, after its final slash.
		assertEquals("a.apk", first.fileName);
		// 100 of 100 bytes gives 100 percent.
		assertEquals(100, ((DownloadInfo) infos.get(1)).percent);

		// each save replaces the whole table
		db.saveInfos(Arrays.asList(done));
		infos = db.loadInfos();
		assertEquals(1, infos.size());
		assertEquals(102, ((DownloadInfo) infos.get(0)).id);
		// An empty list empties the table.
		db.saveInfos(new ArrayList());
		assertEquals(0, db.loadInfos().size());
	}
}
