/*
 * Collects a star rating, sends high ratings to the app's Play Store page and thanks lower ones
 * with a toast. The rating bar listener stores each change in ratingValue and reacts at once,
 * while the rate button rereads ratingValue later. The two use different cut-offs, so a rating of
 * exactly 4 opens the store only from the button. An interstitial may be requested on open,
 * depending on a remote setting.
 */
package com.renreria.khmerkeyboard.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.net.Uri
import android.os.Bundle
import android.widget.RatingBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.renreria.khmerkeyboard.databinding.ActivityRateusBinding
import com.renreria.khmerkeyboard.extensions.setSafeOnClickListener
import com.renreria.khmerkeyboard.extensions.showInterAppsFun
import com.renreria.khmerkeyboard.remoteConfig.RemoteDataConfig

class RateusActivity : AppCompatActivity() {
    lateinit var binding: ActivityRateusBinding
    /**
     * Last rating reported by the bar. It stays 0.0 until the user changes the bar, so tapping
     * rate first only shows the thank-you toast.
     */
    private var ratingValue = 0.0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRateusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFun()
        setClicks()
        rateFun()
    }

    private fun initFun() {
        binding.constToolbar.txtName.text = "Rate us"
        // The ad call runs only when the remote value is "on", and that same value is passed on to
        // it.
        if (RemoteDataConfig.remoteAdSettings.rate_inter_simple.value == "on") {
            showInterAppsFun(this, this, RemoteDataConfig.remoteAdSettings.rate_inter_simple.value) {}
        }

    }

    private fun setClicks() {
        binding.constToolbar.imgBack.setSafeOnClickListener{onBackPressed()}
        binding.btnRate.setSafeOnClickListener {
            rateValueFun()
        }


    }

    private fun rateValueFun() {
        // Ratings of 4.0 and above, such as 4.0 or 4.5, open the store, while 3.5 falls through to
        // the toast.
        if (ratingValue >= 4.0) {
            val uri: Uri =
                Uri.parse("http://play.google.com/store/apps/details?id=com.khmer.keyboard.khmer.language.keyboard.app")
            val goToMarket = Intent(ACTION_VIEW, uri)
            // NO_HISTORY keeps the store page out of the back stack once the user leaves it, and
            // MULTIPLE_TASK with NEW_DOCUMENT opens it in its own task.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        ACTION_VIEW,
                        Uri.parse("market://details?id=com.khmer.keyboard.khmer.language.keyboard.app")
                    )
                )
            }

        } else {
            Toast.makeText(this, "Thank You For your Feedback", Toast.LENGTH_SHORT).show()
        }
    }

    private fun rateFun() {
        binding.rating.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser ->
                ratingValue = rating.toDouble()
                // The test is strictly above 4, so 4.5 or 5 open the store here, while 4.0 shows
                // the toast.
                if (rating > 4) {
                    val uri: Uri =
                        Uri.parse("http://play.google.com/store/apps/details?id=com.khmer.keyboard.khmer.language.keyboard.app")
                    val goToMarket = Intent(ACTION_VIEW, uri)
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    try {
                        startActivity(goToMarket)
                    } catch (e: ActivityNotFoundException) {
                        startActivity(
                            Intent(
                                ACTION_VIEW,
                                Uri.parse("market://details?id=com.khmer.keyboard.khmer.language.keyboard.app")
                            )
                        )
                    }

                } else {
                    Toast.makeText(this, "Thank You For your Feedback", Toast.LENGTH_SHORT).show()
                }
            }

    }

    /**
     * Ends the activity directly, so both the toolbar back icon and system back finish it.
     */
    override fun onBackPressed() {
        finish()
    }

}
