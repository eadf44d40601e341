package com.renreria.khmerkeyboard.extensions

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.renreria.khmerkeyboard.ads.InterAdApp
import com.renreria.khmerkeyboard.ads.SmartBannerAd

/** A second tap on the same view within this many milliseconds of the last one is ignored. */
private const val SAFE_CLICK_INTERVAL = 1000L

fun View.beGone() {
    visibility = View.GONE
}

/** The form HomeScreenActivity calls: beGone(view). */
@JvmName("beGoneView")
fun beGone(view: View) = view.beGone()

fun View.beVisible() {
    visibility = View.VISIBLE
}

fun View.beInVisible() {
    visibility = View.INVISIBLE
}

fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    var lastClick = -SAFE_CLICK_INTERVAL
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= SAFE_CLICK_INTERVAL) {
            lastClick = now
            onSafeClick(it)
        }
    }
}

/**
 * Moves the banner that SmartBannerAd loaded into this frame, or hides the frame when none is loaded.
 */
fun FrameLayout.showSmartBanner(activity: Activity) {
    SmartBannerAd.bannerAdView?.let { banner ->
        (banner.parent as? ViewGroup)?.removeView(banner)
        removeAllViews()
        addView(banner)
        beVisible()
    } ?: beGone()
}

/** The form most screens call: showSmartBanner(frame, activity). */
@JvmName("showSmartBannerIn")
fun showSmartBanner(frame: FrameLayout, activity: Activity) = frame.showSmartBanner(activity)

/**
 * Shows the interstitial that InterAdApp preloaded; onDone runs when it closes, or at once when there is
 * none. A closed ad is replaced by a new load.
 */
fun showInterAppsFun(activity: Activity, context: Context, adsId: String, onDone: () -> Unit) {
    val ad = InterAdApp.interstitialAd ?: return onDone()
    ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            InterAdApp.interstitialAd = null
            InterAdApp.loadInterstitialAd(context)
            onDone()
        }
    })
    ad.show(activity)
}

/**
 * Loads the interstitial adId when flag is exactly "on" and shows it at once; onDone runs when it closes,
 * when it fails to load, or when the flag is off.
 */
fun loadInterSplash(activity: Activity, context: Context, flag: String, adId: String, onDone: () -> Unit) {
    if (flag != "on") return onDone()
    InterstitialAd.load(context, adId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
        override fun onAdLoaded(ad: InterstitialAd) {
            ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() = onDone()
            })
            ad.show(activity)
        }

        override fun onAdFailedToLoad(error: LoadAdError) = onDone()
    })
}
