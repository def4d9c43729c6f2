/*
 * Answers device checks with fixed values; no device property is read.
 */
package com.mivorio.dev623845.app677402;

public final class DeviceInfo {
    /**
     * Whether the wallpaper feature is off. It is on in this app.
     */
    public static boolean blocksWallpaper() {
        return false;
    }
}
