/*
 * Checks CodecUtils and PreferenceStore together: values pass through the codec on their way into
 * the default shared preferences and come back out of getAllPreferences. The first test covers
 * round trips and input that was never encoded. The second resets the store singleton, reads its
 * defaults, writes a user and flushes before looking at the raw stored string.
 */
package com.mimevel.client.app;

import static com.mimevel.client.AppTestSupport.dropInstance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Pair;

import com.mimevel.client.common.util.CodecUtils;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

	@Test
	public void codecRoundTrips() {
		// An empty string decodes to empty, and encoding then decoding keeps any text, including
		// non-ASCII.
		assertEquals("", CodecUtils.decode(""));
		assertEquals("", CodecUtils.decode(CodecUtils.encode("")));
		assertEquals("用户_42", CodecUtils.decode(CodecUtils.encode("用户_42")));
		assertNotEquals("user42", CodecUtils.encode("user42"));
		// input that was never encoded does not throw
		CodecUtils.decode("not base64 !%");
	}

	@Test
	public void userIsStoredEncodedAndReadBackPlain() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Dropping the cached instance makes getInstance build a new store rather than reuse one
		// from an earlier test.
		dropInstance(PreferenceStore.class);
		PreferenceStore store = PreferenceStore.getInstance(context);

		HashMap<String, Object> prefs = store.getAllPreferences();
		assertEquals("", prefs.get(PreferenceStore.KEY_UID));
		assertEquals("", prefs.get(PreferenceStore.KEY_USERNAME));
		assertEquals(Boolean.TRUE, prefs.get(PreferenceStore.KEY_FIRST_RUN));

		store.put(new Pair<String, Object>(PreferenceStore.KEY_UID, "42"));
		store.put(new Pair<String, Object>(PreferenceStore.KEY_USERNAME, "玩家"));
		store.put(new Pair<String, Object>(PreferenceStore.KEY_LOGIN_STATUS, true));
		// flush makes the writes visible to the raw read at once instead of after the delayed
		// write.
		store.flush();

		String stored = PreferenceManager.getDefaultSharedPreferences(context)
				.getString(PreferenceStore.KEY_USERNAME, "");
		// The raw stored name does not hold the plain text, while getAllPreferences returns it
		// decoded.
		assertFalse(stored.contains("玩家"));
		prefs = store.getAllPreferences();
		assertEquals("42", prefs.get(PreferenceStore.KEY_UID));
		assertEquals("玩家", prefs.get(PreferenceStore.KEY_USERNAME));
		assertTrue((Boolean) prefs.get(PreferenceStore.KEY_LOGIN_STATUS));
	}
}
