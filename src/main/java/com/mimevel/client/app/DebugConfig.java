/*
 * Global switch for Logger output. loadDeviceInfo sets it from the manifest's debug meta-data.
 */
package com.mimevel.client.app;

public class DebugConfig {

    static public boolean isDebug = false;

}
