/*
 * Looks up the manifest theme of the activity the context belongs to; the context must be an
 * Activity, because it is cast to one.
 */
package com.mivorio.dev623845.app677402;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public final class ThemeHelper {
    /**
     * Returns the theme the manifest gives the activity (or the application's), or 0 if none.
     */
    public static int getThemeId(Context context) {
        try {
            return context.getPackageManager()
                    .getActivityInfo(((Activity) context).getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
