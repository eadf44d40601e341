/*
 * Types into the Test screen's field through the keyboard service and checks the result as text in
 * that field. Setup creates the activity and the service, takes the service's input view, and
 * points the service's mStartedInputConnection at the field's connection. After that, keys sent
 * through onKey and onText show up in field.text. Keys are found by label on whichever layout the
 * view currently shows, so layout switches must come before a key from the new layout is pressed.
 * The Themes and Settings screens are driven directly, and their effect is then read from the
 * view's background or its haptic feedback.
 */
package com.renreria.khmerkeyboard.models

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.inputmethodservice.Keyboard
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.TwoStatePreference
import com.renreria.khmerkeyboard.R
import com.renreria.khmerkeyboard.activities.PreviewKeyActivity
import com.renreria.khmerkeyboard.activities.SettingsKeyboard
import com.renreria.khmerkeyboard.activities.ThemesScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** J11 the keyboard, typing into the Test screen's field (J5), with the theme (J4) and settings (J6) it honours. */
@RunWith(RobolectricTestRunner::class)
class KeyboardServiceTest {
    private lateinit var testScreen: PreviewKeyActivity
    private lateinit var field: EditText
    private lateinit var service: simpleappkeyboard
    private lateinit var view: flikeyboard
    /**
     * One EditorInfo is shared by the field's input connection and by each onStartInputView call.
     */
    private val info = EditorInfo()

    @Before
    fun startKeyboardOnTheTestScreen() {
        testScreen = Robolectric.buildActivity(PreviewKeyActivity::class.java).setup().get()
        field = testScreen.findViewById(R.id.edtTest)!!
        service = Robolectric.buildService(simpleappkeyboard::class.java).create().get()
        view = service.onCreateInputView() as flikeyboard
        // Set by reflection because the test starts the input view without binding a real input
        // connection; everything asserted on field.text depends on this link.
        ReflectionHelpers.setField(service, "mStartedInputConnection", field.onCreateInputConnection(info))
        service.onStartInputView(info, false)
    }

    /**
     * Takes the first key with that exact label on the current layout and throws
     * NoSuchElementException if the layout has none.
     */
    private fun key(label: String): Keyboard.Key = view.keyboard.keys.first { it.label == label }

    /**
     * Sends the key's first code as the primary code, with all of its codes, as a tap would.
     */
    private fun press(label: String) = key(label).let { service.onKey(it.codes[0], it.codes) }

    @Test
    fun keysCommitTheirCodePointsAndDeleteRemovesOne() {
        assertTrue(field.isFocusable)
        press("ក")
        // ុំ is two combining marks, so the key carries text and goes through onText rather than
        // onKey.
        service.onText(key("ុំ").text)
        press("ស")
        service.onKey(flikeyboard.KEYCODE_EMOJI, null)
        press("😀")
        press(" ")
        // The field holds 7 chars: four Khmer ones, two for the emoji, which lies outside the BMP,
        // and the space. The two deletes then remove the space and the whole emoji, leaving 4.
        assertEquals("កុំស😀 ", field.text.toString())
        press("⌫")
        press("⌫")
        assertEquals("កុំស", field.text.toString())
        testScreen.onBackPressed()
        assertTrue(testScreen.isFinishing)
    }

    @Test
    fun longPressTypesTheAlternateThatTheKeyShowsAsItsHint() {
        view.onLongPress(key("ឥ"))
        assertEquals("ឦ", field.text.toString())

        // The width is exactly 1080 px and the height spec is 0 (UNSPECIFIED), so the view chooses
        // its own height before it is laid out and drawn.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val drawn = mutableListOf<String>()
        // The canvas records only the drawText(String, x, y, Paint) overload, which is the one the
        // hint is expected to use.
        view.onDraw(object : Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                drawn += text
            }
        })
        assertTrue(drawn.contains("ឦ"))
    }

    @Test
    fun switchKeysChangeTheLayout() {
        press("⇧")
        press("ឈ")
        press("⇧")
        press("ក")
        service.onKey(flikeyboard.KEYCODE_ENGLISH, null)
        press("⇧")
        press("q")
        press("⇧")
        press("q")
        service.onKey(flikeyboard.KEYCODE_ENGLISH_SYMBOLS, null)
        press("1")
        service.onKey(flikeyboard.KEYCODE_ENGLISH_BACK, null)
        press("w")
        service.onKey(flikeyboard.KEYCODE_KHMER, null)
        press("ខ")
        // The result shows that shift stays on after a letter: ⇧ ឈ gives ឈ, and the second ⇧
        // restores the plain layout, so ក follows. Likewise Q, then q. The symbols layout gives 1,
        // ENGLISH_BACK returns to English for w, and KHMER returns to Khmer for ខ.
        assertEquals("ឈកQq1wខ", field.text.toString())
    }

    @Test
    fun backgroundFollowsTheThemeChosenOnTheThemesScreen() {
        val themes = Robolectric.buildActivity(ThemesScreen::class.java).setup().get()
        val list = themes.findViewById<ListView>(R.id.simpleListView)!!
        list.performItemClick(null, 11, 11)
        // Starting the input view again makes the view apply the theme chosen at list position 11,
        // which the test expects to be drawable k1.
        service.onStartInputView(info, false)
        assertEquals(R.drawable.k1, shadowOf(view.background).createdFromResId)
    }

    @Test
    fun vibrationFollowsItsSetting() {
        val settings = Robolectric.buildActivity(SettingsKeyboard::class.java).setup().get()
        val fragment = settings.supportFragmentManager.findFragmentById(R.id.fl_main_settings) as PreferenceFragmentCompat
        val vibrate = fragment.findPreference<TwoStatePreference>("vibrate")!!
        // The assertions show that this first click turns vibration off and the second turns it
        // back on.
        vibrate.performClick()
        press("ក")
        assertNotEquals(HapticFeedbackConstants.KEYBOARD_TAP, shadowOf(view).lastHapticFeedbackPerformed())
        vibrate.performClick()
        press("ក")
        assertEquals(HapticFeedbackConstants.KEYBOARD_TAP, shadowOf(view).lastHapticFeedbackPerformed())
    }

    @Test
    fun themesAndSettingsKeysOpenTheirScreens() {
        // A service has no activity of its own, so the screens it starts are read from the
        // application's queue.
        val app = shadowOf(service.application)
        service.onKey(flikeyboard.KEYCODE_THEMES, null)
        assertEquals(ThemesScreen::class.java.name, app.nextStartedActivity.component!!.className)
        service.onKey(flikeyboard.KEYCODE_SETTING, null)
        assertEquals(SettingsKeyboard::class.java.name, app.nextStartedActivity.component!!.className)
    }
}
