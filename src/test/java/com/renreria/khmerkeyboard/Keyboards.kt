/*
 * Test helpers that build this app's InputMethodInfo from the manifest, set the enabled input
 * methods on the shadow InputMethodManager and write the default input method setting.
 */
package com.renreria.khmerkeyboard

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The input methods the phone has: this app's, read from its manifest, enabled; and which one is the default. */
object Keyboards {
    /**
     * A getter, so each access returns the current test's application.
     */
    val app: Context get() = RuntimeEnvironment.getApplication()

    fun ours(): InputMethodInfo {
        val service = app.packageManager
            .queryIntentServices(Intent("android.view.InputMethod"), PackageManager.GET_META_DATA).single()
        return InputMethodInfo(app, service)
    }

    fun enable(vararg keyboards: InputMethodInfo) =
        shadowOf(app.getSystemService(InputMethodManager::class.java)).setEnabledInputMethodInfoList(keyboards.toList())

    /**
     * Writes the secure setting directly, as the system would when the user picks a default.
     */
    fun setDefault(id: String) = Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, id)
}
