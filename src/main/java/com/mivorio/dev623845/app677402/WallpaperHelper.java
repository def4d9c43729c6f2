/*
 * Fixed wallpaper settings plus one action: showFallback wraps ACTION_SET_WALLPAPER in a chooser,
 * so the user picks among the apps that handle it.
 */
package com.mivorio.dev623845.app677402;

import android.app.Activity;
import android.content.Intent;

/**
 * The app's wallpaper settings: no chooser is forced, and the app has no fallback screen of its
 * own, so a photo no app takes is streamed to WallpaperManager.
 */
public final class WallpaperHelper {
    public static boolean forceChooser() {
        return false;
    }

    public static boolean hasFallback() {
        return false;
    }

    /**
     * Opens the system's wallpaper picker.
     */
    public static void showFallback(Activity activity) {
        // A null title lets the chooser use its default.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), null));
    }
}
