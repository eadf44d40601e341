/*
 * Drives the splash and enable screens under Robolectric and checks which screen each one opens
 * next. The tests reach the splash screen's timed steps by moving the paused main looper forward
 * with countDown. Its start button then opens Home or Enable, depending on which keyboard
 * Keyboards holds as the default. The enable screen re-reads that state only when it regains
 * window focus, so each step changes Keyboards first and then calls onWindowFocusChanged(true).
 * Started intents are read from the shadow's queue, which nextStartedActivity empties one at a
 * time.
 */
package com.renreria.khmerkeyboard.activities

import android.os.Looper
import android.provider.Settings
import android.view.View
import com.renreria.khmerkeyboard.Keyboards
import com.renreria.khmerkeyboard.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J1 Splash and J2 Enable: the way in, until this keyboard is enabled and the default. */
@RunWith(RobolectricTestRunner::class)
class SetupScreensTest {
    /**
     * An input method id in package/.Class form that is not this keyboard; making it the default
     * puts the app on its not-yet-default path.
     */
    private val otherKeyboard = "com.android.inputmethod.latin/.LatinIME"

    /**
     * Idles the main looper for the given time, so delayed posts that fall due within it run.
     * Calls add up: 3, then 2, then 3 seconds reach the 3, 5 and 8 second marks.
     */
    private fun countDown(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun splashCountsDownThenShowsTheStartButton() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(View.INVISIBLE, splash.binding.btnLetsGo.visibility)
        countDown(3)
        assertEquals("Checking permissions...", splash.binding.loading.text)
        countDown(2)
        assertEquals("Managing...", splash.binding.loading.text)
        countDown(3)
        // At the 8 second mark the countdown has ended: the button and its caption show, the
        // loading text hides and the bar reads 100.
        assertEquals(View.VISIBLE, splash.binding.btnLetsGo.visibility)
        assertEquals(View.VISIBLE, splash.binding.txtActionStart.visibility)
        assertEquals(View.INVISIBLE, splash.binding.loading.visibility)
        assertEquals(100f, splash.binding.progressBar.progress)
    }

    @Test
    fun startButtonOpensHomeWhenThisKeyboardIsTheDefaultElseEnable() {
        Keyboards.setDefault(Keyboards.ours().id)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Eight seconds is the full countdown traced in the first test.
        countDown(8)
        splash.binding.btnLetsGo.performClick()
        val home = shadowOf(splash).nextStartedActivity
        assertEquals(HomeScreenActivity::class.java.name, home.component!!.className)
        assertEquals("SplashScreen", home.getStringExtra("isFrom"))
        assertTrue(splash.isFinishing)
        // Starting Home from the intent it was given checks that this intent, with its isFrom
        // extra, sets it up without throwing.
        Robolectric.buildActivity(HomeScreenActivity::class.java, home).setup()

        Keyboards.setDefault(otherKeyboard)
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        countDown(8)
        again.binding.btnLetsGo.performClick()
        assertEquals(EnableScreenActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun enableScreenButtonsFollowTheKeyboardsState() {
        Keyboards.setDefault(otherKeyboard)
        val enable = Robolectric.buildActivity(EnableScreenActivity::class.java).setup().get()
        val enableButton = enable.findViewById<View>(R.id.configureImesSetupBtn)!!
        val pickButton = enable.findViewById<View>(R.id.setupInputLang)!!
        // While this keyboard is not enabled, only the enable step is open.
        assertTrue(enableButton.isEnabled)
        assertFalse(pickButton.isEnabled)
        enableButton.performClick()
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(enable).nextStartedActivity.action)

        Keyboards.enable(Keyboards.ours())
        // Nothing here tells the screen about the change; the focus gain is what makes it re-read
        // Keyboards.
        enable.onWindowFocusChanged(true)
        assertFalse(enableButton.isEnabled)
        assertTrue(pickButton.isEnabled)
        pickButton.performClick()
        // Picking while this keyboard is not yet the default leaves the screen open.
        assertFalse(enable.isFinishing)

        Keyboards.setDefault(Keyboards.ours().id)
        enable.onWindowFocusChanged(true)
        val home = shadowOf(enable).nextStartedActivity
        assertEquals(HomeScreenActivity::class.java.name, home.component!!.className)
        assertTrue(enable.isFinishing)
        enable.onWindowFocusChanged(false)
        // The Home intent was already taken from the queue above, so null means the focus loss
        // started nothing new.
        assertNull("losing focus to home opens no second home", shadowOf(enable).nextStartedActivity)
        Robolectric.buildActivity(HomeScreenActivity::class.java, home).setup()
    }

    @Test
    fun backOnEnableScreenOpensExit() {
        Keyboards.setDefault(otherKeyboard)
        val enable = Robolectric.buildActivity(EnableScreenActivity::class.java).setup().get()
        enable.onBackPressed()
        assertEquals(ExitScreenActivity::class.java.name, shadowOf(enable).nextStartedActivity.component!!.className)
    }
}
