/*
 * Reads the system display metrics, so the result depends on no activity and stays the same in
 * either orientation.
 */
package com.mivorio.dev623845.app677402;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class ScreenInfo {
    /**
     * The display's longer side in pixels.
     */
    public static int getMaxDimension() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }
}
