package com.renreria.khmerkeyboard.ads

import android.app.Activity
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/** The banner shared by the screens: loaded here, then moved into each screen's frame by showSmartBanner. */
object SmartBannerAd {
    var bannerAdView: AdView? = null

    /** Loads the banner adId when flag is exactly "on"; otherwise, or when the load fails, onAdFailed runs. */
    fun loadSmartBannerAd(
        activity: Activity, frame: FrameLayout, adId: String, flag: String,
        onAdLoaded: () -> Unit, onAdFailed: () -> Unit
    ) {
        if (flag != "on") return onAdFailed()
        val adView = AdView(activity)
        adView.setAdSize(AdSize.BANNER)
        adView.setAdUnitId(adId)
        adView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                bannerAdView = adView
                onAdLoaded()
            }

            override fun onAdFailedToLoad(error: LoadAdError) = onAdFailed()
        })
        adView.loadAd(AdRequest.Builder().build())
    }
}
