// Stand-in for the ad service's interstitial, which is not rebuilt here: it never has an ad, so
// InterstitialHelperBase runs the caller's action at once.
package com.mivorio.dev623845.app677402;

import android.app.Activity;

public class AdInterstitial extends InterstitialHelperBase {
    @Override
    protected boolean canShowAd() {
        return false;
    }

    @Override
    protected int getAdState() {
        return AdTiming.AFTER_DISMISS;
    }

    @Override
    protected boolean isAdEnabled() {
        return false;
    }

    @Override
    protected void prepareAd() {
    }

    @Override
    protected boolean shouldShowAd() {
        return false;
    }

    @Override
    protected boolean showAd(Activity activity) {
        return false;
    }
}
