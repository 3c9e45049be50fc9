/*
 * Background writer for PreferenceStore. It waits three seconds so that puts made in the meantime
 * are batched, then flushes them all in one commit.
 */
package com.mimevel.client.app;

class PreferenceFlushThread extends Thread {

    final PreferenceStore preferenceStore;

    PreferenceFlushThread(PreferenceStore store) {
        preferenceStore = store;
    }

    @Override
    public void run() {
        try {
            // An interrupt only cuts the wait short; the flush below still runs.
            sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        preferenceStore.flush();
    }

}
