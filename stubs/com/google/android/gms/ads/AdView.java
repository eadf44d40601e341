/* Stand-in for the Google Mobile Ads SDK (an ad service, not served here): called members only. No ad is ever filled. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new android.os.Handler(android.os.Looper.getMainLooper())
                .post(() -> adListener.onAdFailedToLoad(new LoadAdError(3, "No fill.")));
    }
}
