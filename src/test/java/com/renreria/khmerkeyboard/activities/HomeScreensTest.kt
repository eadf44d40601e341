/*
 * Robolectric tests of the home and themes screens: home cards and back lead to their screens, a
 * theme tap saves its index, and the rate prompt appears from the third themes launch until a
 * button answers it. Preferences persist across the activities built within one test.
 */
package com.renreria.khmerkeyboard.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import com.renreria.khmerkeyboard.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J3 Home, J4 Themes and J12 the rate prompt that the Themes screen brings up. */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {

    /**
     * Pops the next started intent and returns its target class name; it throws when nothing was
     * started.
     */
    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity.component!!.className

    @Test
    fun homeCardsOpenTheirScreensAndBackOpensExit() {
        val home = Robolectric.buildActivity(HomeScreenActivity::class.java).setup().get()
        val cards = mapOf(
            R.id.cardThemes to ThemesScreen::class.java, R.id.cardTest to PreviewKeyActivity::class.java,
            R.id.cardPreferences to SettingsKeyboard::class.java, R.id.cardTell to ShareActivity::class.java,
            R.id.cardRateUs to RateusActivity::class.java, R.id.cardPrivacy to PrivacyScreen::class.java
        )
        for ((card, screen) in cards) {
            home.findViewById<View>(card)!!.performClick()
            val intent = shadowOf(home).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
            // Each target screen is also set up with the intent the card sent, to check it starts
            // with it.
            Robolectric.buildActivity(screen, intent).setup()
        }
        // Back from home is expected to start the exit screen, and imgBack is expected to do the
        // same.
        home.onBackPressed()
        Robolectric.buildActivity(ExitScreenActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        home.findViewById<View>(R.id.imgBack)!!.performClick()
        assertEquals(ExitScreenActivity::class.java.name, started(home))
    }

    @Test
    fun tappingAThemeSavesItAndOpensTheTestScreen() {
        val themes = Robolectric.buildActivity(ThemesScreen::class.java).setup().get()
        val list = themes.findViewById<ListView>(R.id.simpleListView)!!
        assertEquals(14, list.adapter.count)
        // Position 13 is the last of the 14 entries, and the saved theme is that position.
        list.performItemClick(null, 13, 13)
        assertEquals(13, PreferenceManager.getDefaultSharedPreferences(themes).getInt("theme", -1))
        assertEquals(themes.getString(R.string.theme_change), ShadowToast.getTextOfLatestToast())
        assertEquals(PreviewKeyActivity::class.java.name, started(themes))
    }

    private fun openThemes() = Robolectric.buildActivity(ThemesScreen::class.java).setup().get()

    /**
     * The latest dialog shown, or null when none has been shown since the last reset.
     */
    private fun ratePrompt() = ShadowDialog.getLatestDialog() as AlertDialog?

    private fun answer(button: Int) {
        ratePrompt()!!.getButton(button).performClick()
        // Runs the work the button posted on the main thread before the test checks its result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun ratePromptComesOnTheThirdLaunchAndRateOpensTheStore() {
        openThemes()
        openThemes()
        // Two launches only count, so no dialog yet; the third shows it.
        assertNull(ratePrompt())
        val themes = openThemes()
        answer(AlertDialog.BUTTON_POSITIVE)
        val store = shadowOf(themes).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(
            Uri.parse("http://play.google.com/store/apps/details?id=com.khmer.keyboard.khmer.language.keyboard.app"),
            store.data
        )
    }

    @Test
    fun noThanksStopsTheAsking() {
        repeat(3) { openThemes() }
        answer(AlertDialog.BUTTON_NEGATIVE)
        // Clears recorded dialogs, so a null afterwards means the fourth launch showed none.
        ShadowDialog.reset()
        openThemes()
        assertNull(ratePrompt())
    }
}
