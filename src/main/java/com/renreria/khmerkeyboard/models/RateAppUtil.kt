/*
 * Keeps a launch count and a stop flag in its own preferences file; appLaunched bumps the count
 * and shows the rate dialog, whose two buttons both set the flag.
 */
package com.renreria.khmerkeyboard.models

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.renreria.khmerkeyboard.R

/**
 * Counts the app's launches and, from the third on, asks the user to rate it, until the user rates it or
 * answers no thanks.
 */
class RateAppUtil(private val context: Context) {
    private val preferences = context.getSharedPreferences("rate_app", Context.MODE_PRIVATE)

    fun appLaunched() {
        // Once the flag is set, the count stops growing.
        if (preferences.getBoolean(KEY_DONT_SHOW_AGAIN, false)) return
        val launches = preferences.getInt(KEY_LAUNCHES, 0) + 1
        preferences.edit().putInt(KEY_LAUNCHES, launches).apply()
        // Launches 1 and 2 only count; launch 3 reaches the limit and shows the dialog, and so
        // does every later launch until a button sets the flag. Closing the dialog without a
        // button leaves the flag unset.
        if (launches >= LAUNCHES_UNTIL_PROMPT) showRateDialog()
    }

    private fun showRateDialog() {
        AlertDialog.Builder(context)
            .setTitle(R.string.rate_us)
            .setMessage(R.string.rate_message)
            .setPositiveButton(R.string.rate) { _, _ ->
                stopAsking()
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=com.khmer.keyboard.khmer.language.keyboard.app")
                    )
                )
            }
            .setNegativeButton(R.string.no_thanks) { _, _ -> stopAsking() }
            .show()
    }

    /**
     * apply saves in the background, but later reads in this process already see the flag.
     */
    private fun stopAsking() = preferences.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).apply()

    companion object {
        private const val LAUNCHES_UNTIL_PROMPT = 3
        private const val KEY_LAUNCHES = "launch_count"
        private const val KEY_DONT_SHOW_AGAIN = "dont_show_again"
    }
}
