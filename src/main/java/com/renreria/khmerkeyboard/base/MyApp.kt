package com.renreria.khmerkeyboard.base

import android.app.Application
import com.renreria.khmerkeyboard.ads.AppOpenAdManager

/** The application: holds the app-open ad manager that the splash screen loads through. */
class MyApp : Application() {
    companion object {
        val appOpenAdManager = AppOpenAdManager()
    }
}
