package com.renreria.khmerkeyboard.ads

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/** Loads the app-open ad and shows it over the activity that asked for it. */
class AppOpenAdManager {
    fun loadAd(activity: Activity) {
        AppOpenAd.load(activity, AD_UNIT_ID, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) = ad.show(activity)

            override fun onAdFailedToLoad(error: LoadAdError) {}
        })
    }

    companion object {
        /** Google's sample app-open ad unit. */
        private const val AD_UNIT_ID = "ca-app-pub-3940256099942544/9257395921"
    }
}
