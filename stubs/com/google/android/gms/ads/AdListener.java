/* Stand-in for the Google Mobile Ads SDK (an ad service, not served here): called members only. No ad is ever filled. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
