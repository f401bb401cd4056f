// Stand-in for the MobileCore interstitial SDK: there is no ad service here, so it shows nothing.
package com.ironsource.mobilcore;

import android.app.Activity;

public final class MobileCore {
    public static void showInterstitial(Activity activity, Object callback) {
    }
}
