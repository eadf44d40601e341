/*
 * Shows an exit confirmation screen reached from other screens, with an optional native ad and a
 * rating bar. "Yes" closes the app's whole task stack, while "No", the toolbar back arrow and the
 * system back key all route through onBackPressed. That path finishes only this screen and, when
 * the exit interstitial flag is "on", calls the showInter callback of either the splash or the
 * home screen. Which callback is chosen depends on the "isFrom" extra read in initFun, so initFun
 * must run before any back navigation.
 */
package com.renreria.khmerkeyboard.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.renreria.khmerkeyboard.R
import com.renreria.khmerkeyboard.ads.NativeAdClass
import com.renreria.khmerkeyboard.databinding.ActivityExitScreenBinding
import com.renreria.khmerkeyboard.extensions.beGone
import com.renreria.khmerkeyboard.remoteConfig.RemoteDataConfig

class ExitScreenActivity: AppCompatActivity() {
    lateinit var binding : ActivityExitScreenBinding
    private var isFromScreen = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExitScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFun()
        setClicks()
        nativeFun()
        rateUsFun()
    }
    private fun initFun() {
        binding.constToolbar.txtName.text = getString(R.string.exit)
         // A missing extra makes getStringExtra return null, and toString turns that into the text
         // "null". Any value other than "Splash" therefore routes to the home screen's callback.
         isFromScreen=intent.getStringExtra("isFrom").toString()
    }

    private fun setClicks(){
        binding.constToolbar.imgBack.setOnClickListener {
            onBackPressed()
        }
        binding.btnYes.setOnClickListener {
            // Finishes this activity and every activity below it in the task with the same
            // affinity, instead of returning to the caller.
            finishAffinity()
        }
        binding.btnNo.setOnClickListener {
            onBackPressed()
        }
    }

    private fun nativeFun(){
        if (RemoteDataConfig.remoteAdSettings.exit_screen_native_simple.value == "on"){
            NativeAdClass.loadNativeAd(
                this,
                binding.shimmerExit,
                 binding.frameExit, {
                    // Success callback: inflates the ad layout, fills it, and clears the frame
                    // first so only one ad view is ever shown.
                    val adView =
                        layoutInflater.inflate(R.layout.native_layout, null) as com.google.android.gms.ads.nativead.NativeAdView
                    NativeAdClass.populateNativeAdView(NativeAdClass.nativeAdComp!!, adView)
                    binding.frameExit.removeAllViews()
                    binding.frameExit.addView(adView)

                },
                {
                    // Failure hides both views, the same as when the remote flag is off.
                    binding.frameExit.beGone()
                    binding.shimmerExit.beGone()

                }
            )
        }
        else{
            binding.frameExit.beGone()
            binding.shimmerExit.beGone()
        }
    }

    private fun rateUsFun() {
        binding.ratingExit.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
            if (rating > 4f) {
                val uri: Uri = Uri.parse("http://play.google.com/store/apps/details?id=" + "com.khmer.keyboard.khmer.language.keyboard.app")
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                try {
                    startActivity(goToMarket)
                } catch (e: ActivityNotFoundException) {
                    // Falls back to the store app's market link, without the task flags.
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + "com.khmer.keyboard.khmer.language.keyboard.app")
                        )
                    )
                }
            } else {
                Toast.makeText(this, "Thank You For Your Feedback", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onBackPressed() {
        // The callbacks are nullable, so nothing is shown if the target screen never set one.
        finish()
            if (RemoteDataConfig.remoteAdSettings.exit_no_inter_simple.value == "on"){
                if (isFromScreen == "Splash") {
                    SplashActivity.showInter?.invoke(RemoteDataConfig.remoteAdSettings.exit_no_inter_simple.value)
                } else {
                    HomeScreenActivity.showInter?.invoke(RemoteDataConfig.remoteAdSettings.exit_no_inter_simple.value)
                }
        }
    }
}
