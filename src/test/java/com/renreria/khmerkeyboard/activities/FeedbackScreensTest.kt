/*
 * Robolectric tests for the share, rate, privacy and exit screens: each builds the screen, clicks
 * buttons by id or sets a rating, and checks the intent started, the latest toast or whether the
 * screen finishes.
 */
package com.renreria.khmerkeyboard.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.widget.RatingBar
import com.renreria.khmerkeyboard.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J7 Share, J8 Rate us, J9 Privacy and J10 Exit. */
@RunWith(RobolectricTestRunner::class)
class FeedbackScreensTest {
    /**
     * Both the share text and the rating paths are checked against this store address.
     */
    private val store =
        Uri.parse("http://play.google.com/store/apps/details?id=com.khmer.keyboard.khmer.language.keyboard.app")

    private fun <T : Activity> open(screen: Class<T>) = Robolectric.buildActivity(screen).setup().get()

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id)!!.performClick()

    /** With no app on the phone to take an intent, startActivity throws, as on a phone. */
    private fun noAppsInstalled() = shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)

    /**
     * nextStartedActivity removes the intent it returns, so each call checks a new start; with
     * none started the result is false.
     */
    private fun openedStore(activity: Activity) = shadowOf(activity).nextStartedActivity?.data == store

    @Test
    fun shareButtonsSendTheShareTextThroughAChooserOrTheirApp() {
        val share = open(ShareActivity::class.java)
        val targets = listOf(
            R.id.shareOther to null, R.id.gmailOther to "com.google.android.gm",
            R.id.instaOther to "com.instagram.android", R.id.fbOther to "com.facebook.katana",
            R.id.imgLinked to "com.linkedin.android", R.id.imgWhats to "com.whatsapp"
        )
        // Each button is clicked once and its one started intent is popped before the next, so
        // intents cannot carry over.
        for ((button, app) in targets) {
            click(share, button)
            var sent = shadowOf(share).nextStartedActivity
            // The general share button wraps its ACTION_SEND in a chooser, which carries it in
            // EXTRA_INTENT; that intent is expected to have no package.
            if (sent.action == Intent.ACTION_CHOOSER) sent = sent.getParcelableExtra(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, sent.action)
            assertEquals(app, sent.`package`)
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains(store.getQueryParameter("id")!!))
        }
    }

    @Test
    fun shareToAMissingAppToasts() {
        // With intent resolution checked and nothing installed, the app button's start fails and
        // the screen is expected to toast instead.
        noAppsInstalled()
        click(open(ShareActivity::class.java), R.id.imgWhats)
        assertEquals("Install Whatsapp to Share or Share Via other Button", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun rateBarAboveFourOrTheButtonAtFourOpensTheStoreLessThanks() {
        val rate = open(RateusActivity::class.java)
        val bar = rate.findViewById<RatingBar>(R.id.rating)!!
        bar.rating = 5f
        assertTrue(openedStore(rate))
        // At 4 the bar alone starts nothing; the button then opens the store.
        bar.rating = 4f
        assertNull(shadowOf(rate).nextStartedActivity)
        click(rate, R.id.btnRate)
        assertTrue(openedStore(rate))
        click(rate, R.id.btnRate)
        assertNull("a quick second tap is ignored", shadowOf(rate).nextStartedActivity)
        // Under Robolectric this advances the simulated clock by 1000 ms, enough for the next tap
        // to count again.
        SystemClock.sleep(1000)
        bar.rating = 3f
        click(rate, R.id.btnRate)
        // At 3 the button thanks the user with a toast instead of opening the store.
        assertNull(shadowOf(rate).nextStartedActivity)
        assertEquals("Thank You For your Feedback", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun privacyOpensThePolicyInABrowserOrToastsWithoutOne() {
        val privacy = open(PrivacyScreen::class.java)
        click(privacy, R.id.btnProceed)
        val view = shadowOf(privacy).nextStartedActivity
        assertEquals(Uri.parse(privacy.getString(R.string.privacy_link)), view.data)
        // The policy link is opened as a browsable view intent.
        assertTrue(view.hasCategory(Intent.CATEGORY_BROWSABLE))

        noAppsInstalled()
        click(open(PrivacyScreen::class.java), R.id.btnProceed)
        assertEquals("Install Browser to Continue", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun exitYesClosesTheAppNoClosesTheScreenAndTheBarRates() {
        val exit = open(ExitScreenActivity::class.java)
        exit.findViewById<RatingBar>(R.id.ratingExit)!!.rating = 5f
        assertTrue(openedStore(exit))
        // Yes and No are each expected to finish the screen; the No check uses a fresh instance.
        click(exit, R.id.btnYes)
        assertTrue(exit.isFinishing)

        val again = open(ExitScreenActivity::class.java)
        click(again, R.id.btnNo)
        assertTrue(again.isFinishing)
    }
}
