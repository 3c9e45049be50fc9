/*
 * Default storage paths; initStorage overwrites all three when external storage is mounted.
 */
package com.mimevel.client.app;

public class StoragePaths {

    public static String rootDir = "/mnt/sdcard/sijiagame/";
    /**
     * Built once from the default root, so changing rootDir alone does not move cacheDir or
     * appDir.
     */
    public static String cacheDir = rootDir + "cache/";

    public static String appDir = rootDir + "app/";

}
