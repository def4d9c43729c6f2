// Stand-in for the ad service, which is not rebuilt here: it serves no ad.
package com.mivorio.dev623845.app677402;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdHelper {
    /**
     * Would show a banner in the layout; with no ad service the layout stays empty.
     */
    public static void showBannerAd(Activity activity, LinearLayout layout, AdConfig.Placement placement) {
    }

    /**
     * Would let the ad service know an interstitial flow ended.
     */
    public static void onInterstitialFinished() {
    }
}
