/*
 * Tests the interstitial base through a subclass whose ad presence and timing are fixed, checking
 * when the action runs, how the static audio receiver reacts to player broadcasts, and BitFlags'
 * bit-three test.
 */
package com.mivorio.dev623845.app677402;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHelperBaseTest {
    /** An interstitial with the given timing that has an ad or not. */
    private static final class Interstitial extends InterstitialHelperBase {
        final int timing;
        final boolean hasAd;

        Interstitial(int timing, boolean hasAd) {
            this.timing = timing;
            this.hasAd = hasAd;
        }

        /**
         * Every ad check answers hasAd, so with no ad the base has nothing to show.
         */
        protected boolean canShowAd() { return hasAd; }
        protected int getAdState() { return timing; }
        protected boolean isAdEnabled() { return true; }
        protected void prepareAd() { }
        protected boolean shouldShowAd() { return hasAd; }
        protected boolean showAd(Activity activity) { return hasAd; }
    }

    /**
     * Static so the lambda can change it; flow resets it on each call.
     */
    private static int runs;

    /** How often the action ran: after showAdThen, after a silent finish, after a normal finish. */
    private static String flow(int timing, boolean hasAd) {
        runs = 0;
        Interstitial interstitial = new Interstitial(timing, hasAd);
        // showAdThen returns whether an ad was shown, which here is hasAd.
        assertEquals(hasAd, interstitial.showAdThen(() -> runs++));
        String counts = "" + runs;
        interstitial.finishAdFlowSilently();
        counts += runs;
        interstitial.finishAdFlow();
        // finishAdFlow is called twice to prove the action never runs a second time.
        interstitial.finishAdFlow();
        return counts + runs;
    }

    @Test
    public void theActionRunsOnceAtItsTiming() {
        // BEFORE and ON_SHOW run at once; AFTER_DISMISS waits for a normal finish; AFTER_ANY also
        // accepts the silent one; with no ad the action runs at once whatever the timing.
        assertEquals("111", flow(AdTiming.BEFORE, true));
        assertEquals("111", flow(AdTiming.ON_SHOW, true));
        assertEquals("001", flow(AdTiming.AFTER_DISMISS, true));
        assertEquals("011", flow(AdTiming.AFTER_ANY, true));
        assertEquals("111", flow(AdTiming.AFTER_DISMISS, false));
    }

    @Test
    public void theAudioReceiverTakesPausedItemsUntilUnregistered() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        // The static manager and receiver are set directly, and the receiver is registered by
        // hand.
        InterstitialHelperBase.localBroadcastManager = manager;
        InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
        manager.registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));
        AudioItem earlier = new AudioItem();
        InterstitialHelperBase.currentAudioItem = earlier;
        InterstitialHelperBase.awaitingAudioItem = true;

        // sendBroadcastSync delivers on this thread before returning, so the fields can be
        // asserted right after.
        manager.sendBroadcastSync(new Intent("").putExtra("", "Playing"));
        assertTrue(InterstitialHelperBase.awaitingAudioItem);
        assertSame(earlier, InterstitialHelperBase.currentAudioItem);

        // The hidden extra names are one empty name here, so the state stands where the item would.
        manager.sendBroadcastSync(new Intent("").putExtra("", "Paused"));
        assertFalse(InterstitialHelperBase.awaitingAudioItem);
        assertNull(InterstitialHelperBase.currentAudioItem);

        // Unregistering twice must not throw, and it clears the static receiver.
        InterstitialHelperBase.unregisterAudioReceiver();
        InterstitialHelperBase.unregisterAudioReceiver();
        assertNull(InterstitialHelperBase.audioReceiver);
        InterstitialHelperBase.awaitingAudioItem = true;
        // After unregistering, a Paused broadcast reaches no receiver, so the waiting flag stays
        // set.
        manager.sendBroadcastSync(new Intent("").putExtra("", "Paused"));
        assertTrue(InterstitialHelperBase.awaitingAudioItem);
    }

    @Test
    public void bitFlagsTellBitThree() {
        // 8 is bit 3; 12 is 8 plus 4, so the bit is set, while 4 alone leaves it clear.
        assertTrue(BitFlags.isFlag8Set(8));
        assertTrue(BitFlags.isFlag8Set(12));
        assertFalse(BitFlags.isFlag8Set(4));
    }
}
