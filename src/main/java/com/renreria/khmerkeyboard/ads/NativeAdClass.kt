/*
 * Loads one native ad into a shared field while a shimmer placeholder shows, then fills a
 * NativeAdView's headline from a given ad.
 */
package com.renreria.khmerkeyboard.ads

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.renreria.khmerkeyboard.R
import com.renreria.khmerkeyboard.extensions.beGone
import com.renreria.khmerkeyboard.extensions.beVisible

/** The native ad of the home and exit screens: the shimmer shows while it loads. */
object NativeAdClass {
    /** Google's sample native ad unit. */
    private const val NATIVE_AD_ID = "ca-app-pub-3940256099942544/2247696110"

    var nativeAdComp: NativeAd? = null

    /**
     * On success the shimmer is hidden, the frame shown and onLoaded runs; on failure only
     * onFailed runs, leaving shimmer and frame as they are for the caller to handle.
     */
    fun loadNativeAd(activity: Activity, shimmer: View, frame: FrameLayout, onLoaded: () -> Unit, onFailed: () -> Unit) {
        shimmer.beVisible()
        AdLoader.Builder(activity, NATIVE_AD_ID)
            .forNativeAd { ad ->
                nativeAdComp = ad
                shimmer.beGone()
                frame.beVisible()
                onLoaded()
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) = onFailed()
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    fun populateNativeAdView(ad: NativeAd, adView: NativeAdView) {
        // The ad view's layout must contain ad_headline, or the !! throws.
        val headline = adView.findViewById<TextView>(R.id.ad_headline)!!
        headline.text = ad.headline
        // The headline view is registered before setNativeAd, so the ad is attached with its asset
        // view already known.
        adView.setHeadlineView(headline)
        adView.setNativeAd(ad)
    }
}
