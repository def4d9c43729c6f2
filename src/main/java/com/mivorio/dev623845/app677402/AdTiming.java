/*
 * Four int codes, 0 to 3, that an interstitial's getAdState returns to pick when the action runs.
 */
package com.mivorio.dev623845.app677402;

/**
 * When InterstitialHelperBase runs the caller's action.
 */
public final class AdTiming {
    public static final int BEFORE = 0;
    public static final int ON_SHOW = 1;
    public static final int AFTER_DISMISS = 2;
    public static final int AFTER_ANY = 3;
}
