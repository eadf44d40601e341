/*
 * Keeps at most one loaded interstitial in a shared field: a successful load replaces it and a
 * failed load clears it.
 */
package com.renreria.khmerkeyboard.ads

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.renreria.khmerkeyboard.remoteConfig.RemoteDataConfig

/** The app's interstitial: preloaded here, shown by showInterAppsFun. */
object InterAdApp {
    var interstitialAd: InterstitialAd? = null

    fun loadInterstitialAd(context: Context) {
        // The unit id is read from the remote settings when this is called, so it reflects
        // whatever the fetch has stored by then.
        InterstitialAd.load(
            context, RemoteDataConfig.remoteAdSettings.splash_inter_id.value, AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    interstitialAd = null
                }
            })
    }
}
