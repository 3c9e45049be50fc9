/*
 * Batches preference writes. put queues a key/value pair and starts a flush thread if none is
 * running; after its delay, that thread drains the queue into one editor and commits it. Uid and
 * user name are stored through CodecUtils.encode and read back through decode, the three flags are
 * stored as booleans, and the two id lists as plain strings. Pairs still queued are lost if the
 * process ends before the flush.
 */
package com.mimevel.client.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Pair;

import com.mimevel.client.common.util.CodecUtils;

import java.util.HashMap;
import java.util.LinkedList;

public class PreferenceStore {

    /**
     * Keys shared with AppConfig. flush writes only the keys it names, so a pair with any other
     * key is dropped without being saved.
     */
    public static final String KEY_FIRST_RUN = "pref.isFirst";
    public static final String KEY_LOGIN_STATUS = "pref.isLogin";
    public static final String KEY_UID = "pref.uid";
    public static final String KEY_USERNAME = "pref.username";
    public static final String KEY_MESSAGE_READ_LIST = "pref.message.read";
    public static final String KEY_PUSH_LIST = "pref.push.id";
    public static final String KEY_MOBILE_SHOT_TIP = "pref.iswifitip";

    /**
     * Observer arguments sent by AppConfig: login changes versus a general update.
     */
    public static final int CONFIG_EVENT = 0;
    public static final int UPDATE_EVENT = 1;

    private SharedPreferences preferences;

    private static PreferenceStore instance;

    private Context context;

    /**
     * Pairs waiting for the next flush. put and flush both guard it with its own monitor.
     */
    private LinkedList<Pair<String, ? extends Object>> pendingPairs = new LinkedList<Pair<String, ? extends Object>>();

    private PreferenceStore(Context context) {

        synchronized (this) {

            this.context = context;

            if (preferences == null)
                preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }

    }

    /**
     * Creates the single store on first use. The first context passed is kept, and later ones are
     * ignored.
     */
    public static PreferenceStore getInstance(Context context) {

        if (instance == null)
            instance = new PreferenceStore(context);

        return instance;
    }

    private Thread flushThread;

    /**
     * Called only from put, under the pendingPairs lock. A new thread starts only when none exists
     * or the last one has finished, and it runs at maximum priority.
     */
    private void startFlushThread() {
        if (flushThread == null || !flushThread.isAlive()) {
            flushThread = new PreferenceFlushThread(this);
            flushThread.setPriority(Thread.MAX_PRIORITY);
            flushThread.start();
        }
    }

    /**
     * Drains every queued pair into one editor under the lock, then commits outside it, so puts
     * are not blocked during the disk write. Three puts within the delay, for example, become one
     * commit. A later pair for the same key overwrites an earlier one in the editor, so the last
     * put wins.
     */
    final void flush() {

        SharedPreferences.Editor editor = preferences.edit();

        synchronized (pendingPairs) {
            while (!pendingPairs.isEmpty()) {
                Pair<String, ? extends Object> pair = pendingPairs.remove();
                String key = pair.first;
                if (PreferenceStore.KEY_UID.equals(key) || PreferenceStore.KEY_USERNAME.equals(key)) {
                    // String.valueOf turns a null value into the text "null" before encoding.
                    editor.putString(key, CodecUtils.encode(String.valueOf(pair.second)));
                } else if (PreferenceStore.KEY_LOGIN_STATUS.equals(key)
                        || PreferenceStore.KEY_FIRST_RUN.equals(key)
                        || PreferenceStore.KEY_MOBILE_SHOT_TIP.equals(key)) {
                    // The value must be a Boolean for these keys, or the cast throws.
                    editor.putBoolean(key, (Boolean) pair.second);
                } else if (PreferenceStore.KEY_MESSAGE_READ_LIST.equals(key) || PreferenceStore.KEY_PUSH_LIST.equals(key)) {
                    editor.putString(key, (String) pair.second);
                }
                Logger.verbose(true,
                        "ConfigManager",
                        new StringBuilder(String.valueOf(key)).append(" ").append(
                                String.valueOf(pair.second)).toString());
            }
            // this thread takes no more pairs: a put from now on starts another
            flushThread = null;
        }

        editor.commit();
    }

    public HashMap<String, Object> getAllPreferences() {

        if (preferences == null)
            return null;

        HashMap<String, Object> map = new HashMap<String, Object>();
        // Defaults are empty strings for the ids and lists, false for login and the mobile tip,
        // and true for first run.
        map.put(PreferenceStore.KEY_UID, CodecUtils.decode(preferences.getString(
                PreferenceStore.KEY_UID, "")));
        map.put(PreferenceStore.KEY_USERNAME, CodecUtils.decode(preferences.getString(
                PreferenceStore.KEY_USERNAME, "")));
        map.put(PreferenceStore.KEY_LOGIN_STATUS,
                preferences.getBoolean(PreferenceStore.KEY_LOGIN_STATUS, false));
        map.put(PreferenceStore.KEY_FIRST_RUN,
                preferences.getBoolean(PreferenceStore.KEY_FIRST_RUN, true));
        map.put(PreferenceStore.KEY_MOBILE_SHOT_TIP,
                preferences.getBoolean(PreferenceStore.KEY_MOBILE_SHOT_TIP, false));
        map.put(PreferenceStore.KEY_MESSAGE_READ_LIST,
                preferences.getString(PreferenceStore.KEY_MESSAGE_READ_LIST, ""));
        map.put(PreferenceStore.KEY_PUSH_LIST,
                preferences.getString(PreferenceStore.KEY_PUSH_LIST, ""));
        return map;

    }

    /**
     * startFlushThread runs inside the lock so that a pair cannot be added after flush has drained
     * the queue but before it clears flushThread; such a pair would wait with no thread to write
     * it.
     */
    public void put(Pair<String, ? extends Object> pair) {
        synchronized (pendingPairs) {
            pendingPairs.add(pair);
            startFlushThread();
        }
    }

}
