/*
 * Starts an activity from behind an interstitial: the startActivity call is wrapped in a Runnable
 * that a new AdInterstitial runs whenever its flow allows.
 */
package com.mivorio.dev623845.app677402;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {
    /**
     * Starts the screen through the interstitial flow; with no ad it starts at once.
     */
    public static void launch(final Activity activity, final Intent intent) {
        new AdInterstitial().showAdThen(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
