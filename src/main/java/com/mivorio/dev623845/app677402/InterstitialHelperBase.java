/*
 * Base for interstitial-ad helpers: subclasses report whether an ad should be shown and when the
 * caller's action should run, and showAdThen holds that action and runs it before the ad, when it
 * is shown, or when the ad flow ends. Every path through showAdThen and the two finish methods
 * also tells AdHelper the interstitial is finished. Static fields hold state shared by all helpers
 * for a local-broadcast audio receiver, which captures the current audio item from a
 * paused-playback broadcast while one is awaited.
 */
package com.mivorio.dev623845.app677402;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public abstract class InterstitialHelperBase {
    static AudioItem currentAudioItem;
    private Runnable pendingAction;
    boolean autoDismiss = true;
    static Context appContext = null;
    static boolean awaitingAudioItem = false;
    static AudioServiceReceiver audioReceiver = null;
    static LocalBroadcastManager localBroadcastManager = null;

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                // The extra must hold the exact name of a PlaybackState constant; valueOf throws
                // on any other value.
                switch (PlayerStates.PlaybackState.valueOf(intent.getStringExtra(""))) {
                    case Preparing:
                    case Stopped:
                    case Playing:
                        return;
                    case Paused:
                        // Only a paused broadcast while awaitingAudioItem is set stores the item;
                        // the flag is then cleared, so later paused broadcasts are ignored.
                        if (InterstitialHelperBase.awaitingAudioItem) {
                            InterstitialHelperBase.currentAudioItem = (AudioItem) intent.getParcelableExtra("");
                            InterstitialHelperBase.awaitingAudioItem = false;
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }

    // Takes the audio receiver off the local broadcast manager.
    static void unregisterAudioReceiver() {
        // The field is nulled even when unregistering throws, so repeat calls do nothing.
        if (audioReceiver != null) {
            try {
                localBroadcastManager.unregisterReceiver(audioReceiver);
            } catch (IllegalArgumentException e) {
                Log.e("InterstitialHelperBase", "IllegalArgumentException calling unRegisterReceiver: " + e.getMessage());
                e.printStackTrace();
            }
            audioReceiver = null;
        }
    }

    protected abstract boolean canShowAd();

    protected abstract int getAdState();

    protected abstract boolean isAdEnabled();

    protected void onAdDismissed() {
    }

    protected abstract void prepareAd();

    protected abstract boolean shouldShowAd();

    protected abstract boolean showAd(Activity activity);

    /**
     * Runs the stored action, if any, and forgets it.
     */
    private void runPendingAction() {
        if (this.pendingAction != null) {
            Runnable action = this.pendingAction;
            // Cleared before running, so each stored action runs at most once, and an action that
            // the run itself stores waits for its own ad. Later finish calls find nothing to run.
            this.pendingAction = null;
            action.run();
        }
    }

    /**
     * Ends an ad flow; the held action runs only for AFTER_DISMISS or AFTER_ANY timing.
     */
    protected final void finishAdFlow() {
        if (getAdState() == AdTiming.AFTER_DISMISS || getAdState() == AdTiming.AFTER_ANY) {
            runPendingAction();
        }
        AdHelper.onInterstitialFinished();
    }

    /**
     * Like finishAdFlow, but the held action runs only for AFTER_ANY timing, so AFTER_DISMISS
     * actions are dropped on this path.
     */
    protected final void finishAdFlowSilently() {
        if (getAdState() == AdTiming.AFTER_ANY) {
            runPendingAction();
        }
        AdHelper.onInterstitialFinished();
    }

    /**
     * With BEFORE timing the action runs at once; with no ad expected or ON_SHOW timing it runs
     * here too. Otherwise it waits for a finish call. Returns whether an ad is expected: for
     * example, with shouldShowAd false, the action runs and false comes back.
     */
    public final boolean showAdThen(Runnable runnable) {
        boolean adExpected = false;
        this.pendingAction = runnable;
        if (getAdState() == AdTiming.BEFORE) {
            runPendingAction();
            AdHelper.onInterstitialFinished();
        }
        if (shouldShowAd()) {
            adExpected = true;
        }
        if (!adExpected || getAdState() == AdTiming.ON_SHOW) {
            runPendingAction();
            AdHelper.onInterstitialFinished();
        }
        return adExpected;
    }
}
