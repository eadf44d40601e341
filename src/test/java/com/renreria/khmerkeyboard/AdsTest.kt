/*
 * Robolectric tests that switch the home screen's ad flags in the shared remote settings, build
 * the home screen and check which ad views show, and check that a failed Remote Config fetch
 * leaves the defaults.
 */
package com.renreria.khmerkeyboard

import android.os.Looper
import android.view.View
import com.renreria.khmerkeyboard.activities.HomeScreenActivity
import com.renreria.khmerkeyboard.activities.ThemesScreen
import com.renreria.khmerkeyboard.remoteConfig.RemoteDataConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J13: the remote ad settings and the ads they switch on; the screens go on whatever the ads do. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * The settings object is shared, so flags set in one test stay set; adsOff puts the home flags
     * back to off after each test.
     */
    private val settings = RemoteDataConfig.remoteAdSettings
    private val homeFlags = listOf(settings.dash_native_simple, settings.smart_banner_on, settings.splash_dash_inter_simple)

    @After
    fun adsOff() = homeFlags.forEach { it.value = "off" }

    private fun createHome() = Robolectric.buildActivity(HomeScreenActivity::class.java).create()

    private fun View.shown() = visibility == View.VISIBLE

    @Test
    fun adsSwitchedOnLoadAndTheirFailureHidesTheirFrames() {
        homeFlags.forEach { it.value = "on" }
        val controller = createHome()
        val home = controller.get()
        val shimmer = home.findViewById<View>(R.id.shimmerDash)!!
        // Checked right after create, before the looper has run any load callback.
        assertTrue("the native ad is loading", shimmer.shown())
        controller.start().resume()
        // Runs the queued main-thread work; the test then expects the ad loads to have failed and
        // hidden shimmer, native frame and banner.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false, false, false), listOf(shimmer, home.findViewById(R.id.frameDash)!!,
            home.findViewById(R.id.adViewBanner)!!).map { it.shown() })
        // Tapping a card must still open ThemesScreen while the interstitial flag is on.
        home.findViewById<View>(R.id.cardThemes)!!.performClick()
        assertEquals(ThemesScreen::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun adsSwitchedOffLoadNothing() {
        val home = createHome().get()
        assertEquals(false, home.findViewById<View>(R.id.shimmerDash)!!.shown())
        assertEquals(false, home.findViewById<View>(R.id.frameDash)!!.shown())
    }

    @Test
    fun aFailedFetchKeepsTheDefaults() {
        var failed = false
        // The test expects the fetch to fail here and reads one setting to confirm it kept its
        // default.
        RemoteDataConfig().getSplashRemoteConfig({}, { failed = true })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(failed)
        assertEquals("off", settings.app_open_on_simple.value)
    }
}
