/*
 * An input method service that builds a flikeyboard view and five keyboard layouts, then turns
 * each key press into text or a layout change. onCreateInputView makes the view and starts on
 * Khmer, onStartInputView applies the saved background each time input starts, and onKey plays the
 * optional click and vibration before acting on the code. The letters field remembers the last
 * letter layout, so the symbols and emoji layouts can return to it.
 */
package com.renreria.khmerkeyboard.models;

import android.content.Intent;
import android.content.SharedPreferences;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import com.renreria.khmerkeyboard.R;
import com.renreria.khmerkeyboard.activities.SettingsKeyboard;
import com.renreria.khmerkeyboard.activities.ThemesScreen;

/**
 * The Khmer keyboard: an input method whose input view is a flikeyboard. It switches between the Khmer
 * letters and their shift layer, English, symbols and emoji, commits each key's code point as text, and
 * clicks and vibrates on each key as the preferences of xml/trkeyboard say.
 */
public class simpleappkeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

    /** The backgrounds, in the order of ThemesScreen's list, so that the saved "theme" picks the same image. */
    static final int[] THEMES = {R.drawable.k12, R.drawable.k2, R.drawable.k3, R.drawable.k4, R.drawable.k5,
            R.drawable.k6, R.drawable.k7, R.drawable.k8, R.drawable.k9, R.drawable.k10, R.drawable.k11,
            R.drawable.k1, R.drawable.k13, R.drawable.k14};

    private flikeyboard kv;
    private mkeyboard khmer, khmerShift, english, symbols, emoji;
    /** The letters that symbols and emoji go back to: Khmer, its shift layer or English. */
    private mkeyboard letters;

    @Override
    public View onCreateInputView() {
        // The inflated root of R.layout.keyboard must be a flikeyboard, or the cast throws.
        kv = (flikeyboard) getLayoutInflater().inflate(R.layout.keyboard, null);
        kv.setOnKeyboardActionListener(this);
        khmer = new mkeyboard(this, R.xml.khmer);
        khmerShift = new mkeyboard(this, R.xml.khmer_shift);
        english = new mkeyboard(this, R.xml.english);
        symbols = new mkeyboard(this, R.xml.symbols);
        emoji = new mkeyboard(this, R.xml.emoji);
        // Starting through showLetters sets letters too, so a back key before any shift returns to
        // Khmer.
        showLetters(khmer);
        return kv;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // Read each time input starts, so a theme saved by ThemesScreen shows the next time the
        // keyboard opens; the value is an index into THEMES, 0 by default.
        int theme = PreferenceManager.getDefaultSharedPreferences(this).getInt("theme", 0);
        kv.setBackgroundResource(THEMES[theme]);
    }

    /**
     * Only letter layouts go through here; symbols and emoji use setKeyboard directly, so letters
     * keeps pointing at the layout to return to.
     */
    private void showLetters(mkeyboard keyboard) {
        letters = keyboard;
        kv.setKeyboard(keyboard);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // Preferences are read on every key, so a change in the settings takes effect at the next
        // press; both sound and vibration default to on.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (preferences.getBoolean("sound", true)) {
            ((AudioManager) getSystemService(AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
        }
        if (preferences.getBoolean("vibrate", true)) {
            kv.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        }
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                // Deletes one code point before the cursor, so a character outside the basic plane
                // goes in one press.
                getCurrentInputConnection().deleteSurroundingTextInCodePoints(1, 0);
                break;
            case '\n':
                sendDownUpKeyEvents(KeyEvent.KEYCODE_ENTER);
                break;
            case Keyboard.KEYCODE_SHIFT:
                // Toggles Khmer and its shift layer; from English it goes to Khmer, since letters
                // is then not khmer.
                showLetters(letters == khmer ? khmerShift : khmer);
                break;
            case flikeyboard.KEYCODE_ENGLISH:
                showLetters(english);
                break;
            case flikeyboard.KEYCODE_KHMER:
                showLetters(khmer);
                break;
            case flikeyboard.KEYCODE_ENGLISH_SHIFT:
                // This only sets the view's shift state, which the default branch reads to
                // upper-case letters.
                kv.setShifted(!kv.isShifted());
                break;
            case flikeyboard.KEYCODE_ENGLISH_SYMBOLS:
                kv.setKeyboard(symbols);
                break;
            case flikeyboard.KEYCODE_EMOJI:
                kv.setKeyboard(emoji);
                break;
            case flikeyboard.KEYCODE_ENGLISH_BACK:
                kv.setKeyboard(letters);
                break;
            case flikeyboard.KEYCODE_THEMES:
                // Starting an activity from a service needs FLAG_ACTIVITY_NEW_TASK, since there is
                // no calling activity's task to join.
                startActivity(new Intent(this, ThemesScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case flikeyboard.KEYCODE_SETTING:
                startActivity(new Intent(this, SettingsKeyboard.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case Keyboard.KEYCODE_CANCEL:
                requestHideSelf(0);
                break;
            case flikeyboard.KEYCODE_OPTIONS:
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showInputMethodPicker();
                break;
            default:
                // Shifted English letters are typed in upper case; the Khmer shift layer has its own keys.
                int codePoint = kv.isShifted() ? Character.toUpperCase(primaryCode) : primaryCode;
                // toChars gives two chars for code points above U+FFFF, so such keys still commit
                // one character; e.g. 'a' while shifted commits A.
                getCurrentInputConnection().commitText(new String(Character.toChars(codePoint)), 1);
        }
    }

    @Override
    public void onText(CharSequence text) {
        getCurrentInputConnection().commitText(text, 1);
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
