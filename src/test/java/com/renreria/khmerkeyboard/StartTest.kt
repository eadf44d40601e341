/*
 * Finds the single launcher activity by intent query, runs it through setup, and asserts that the
 * only visible text on its screen is the loading string.
 */
package com.renreria.khmerkeyboard

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Starts the app as Android does: finds the manifest's MAIN/LAUNCHER activity, launches it and prints the
 * texts that its screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() fails the test unless exactly one activity is the launcher.
        val name = app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, launcher).setup().get()
        val texts = shownTexts(activity.window.decorView)
        println("$name shows: $texts")
        assertEquals(listOf(app.getString(R.string.loading)), texts)
    }

    private fun shownTexts(view: View): List<String> = when {
        // A view that is not VISIBLE hides its whole subtree, so its texts are not collected; a
        // Button counts as a TextView here.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
