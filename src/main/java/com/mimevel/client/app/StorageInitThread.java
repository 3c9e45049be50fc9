package com.mimevel.client.app;

import java.io.File;

/**
 * Creates the storage folders on a separate thread. Runs after initStorage has set the paths, so
 * the folders are made on the mounted external storage.
 */
class StorageInitThread extends Thread {

    final AppConfig appConfig;

    StorageInitThread(AppConfig config) {
        appConfig = config;
    }

    @Override
    public void run() {
        // The image cache lives in cacheDir and downloads are written to appDir.
        new File(StoragePaths.rootDir).mkdirs();
        new File(StoragePaths.cacheDir).mkdirs();
        new File(StoragePaths.appDir).mkdirs();
    }
}
