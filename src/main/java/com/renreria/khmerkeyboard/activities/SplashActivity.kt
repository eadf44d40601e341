/*
 * Shows a splash screen that runs a seven-second progress countdown, loads splash ads from remote
 * settings, and then reveals a button that sends the user onward. onCreate inflates the layout,
 * publishes the showInter callback, starts the remote-config fetch and wires the button. onResume
 * starts the countdown and onPause cancels it, so the countdown begins again from full each time
 * the screen comes back. When the countdown ends the button appears, and tapping it checks whether
 * the system's default input method is this keyboard to choose between the home screen and the
 * enable screen. The companion callback is shared state that is set in initFun and cleared in
 * onDestroy.
 */
package com.renreria.khmerkeyboard.activities

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.renreria.khmerkeyboard.R
import com.renreria.khmerkeyboard.ads.SmartBannerAd
import com.renreria.khmerkeyboard.base.MyApp
import com.renreria.khmerkeyboard.databinding.ActivitySplashBinding
import com.renreria.khmerkeyboard.extensions.beGone
import com.renreria.khmerkeyboard.extensions.beInVisible
import com.renreria.khmerkeyboard.extensions.beVisible
import com.renreria.khmerkeyboard.extensions.setSafeOnClickListener
import com.renreria.khmerkeyboard.extensions.showInterAppsFun
import com.renreria.khmerkeyboard.remoteConfig.RemoteDataConfig
import com.renreria.khmerkeyboard.remoteConfig.RemoteDataConfig.Companion.remoteAdSettings

class SplashActivity : AppCompatActivity() {

    lateinit var binding: ActivitySplashBinding
    private var remoteConfig: RemoteDataConfig? = null

    companion object {
        /**
         * Set in initFun so other code can show an interstitial from this activity by passing only
         * an ad unit id; cleared in onDestroy so the finished splash isn't kept.
         */
        var showInter: ((adsId: String) -> Unit)? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initFun()
        setupRemoteFun()

        setClicks()
    }

    private fun initFun() {
        // The lambda passes this activity as both arguments to showInterAppsFun, and its
        // completion block is empty.
        showInter = { adsId ->
            showInterAppsFun(this, this, adsId) {

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        showInter = null
    }

    private fun setClicks() {
        binding.btnLetsGo.setSafeOnClickListener {
            // The default-keyboard check picks the destination, and both branches finish the
            // splash so that back does not return to it.
            if (checkIsDefault()) {
                val intent = Intent(this@SplashActivity, HomeScreenActivity::class.java)
                // Only this path tags the home screen with the isFrom extra, and startMainActivity
                // sends none.
                intent.putExtra("isFrom", "SplashScreen")
                startActivity(intent)
                finish()
            } else {
                val intent = Intent(this@SplashActivity, EnableScreenActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
    }

    private fun setupRemoteFun() {
        remoteConfig = RemoteDataConfig()
        // The first lambda loads the banner and loads the app-open ad only when the remote
        // app_open_on_simple value equals on. The second lambda is empty.
        remoteConfig?.getSplashRemoteConfig({

            loadSmartBanner()

            if (remoteAdSettings.app_open_on_simple.value == "on") {
                MyApp.appOpenAdManager.loadAd(this)
            }
        }, {
        })
    }

    private fun loadSmartBanner() {
        SmartBannerAd.loadSmartBannerAd(
            this,
            binding.bannerAdView.adViewBanner,
            remoteAdSettings.splash_smart_banner_id.value,
            remoteAdSettings.splash_smart_banner_on.value,
            onAdLoaded = {
                SmartBannerAd.bannerAdView?.let { bannerAdView ->
                    bannerAdView.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM
                    )

                    binding.bannerAdView.adViewBanner.setBackgroundColor(Color.WHITE)

                    // The shared banner view may still be attached to another container, so it is
                    // detached first. Adding a view that already has a parent throws
                    // IllegalStateException.
                    bannerAdView.parent?.let { parent ->
                        (parent as ViewGroup).removeView(bannerAdView)
                    }

                    binding.bannerAdView.adViewBanner.addView(bannerAdView)

                } ?: kotlin.run {
                    // If no shared banner view exists, the container is hidden, the same as when
                    // loading fails.
                    binding.bannerAdView.adViewBanner.beGone()
                }
            },
            onAdFailed = {
                binding.bannerAdView.adViewBanner.beGone()
            }
        )
    }

    private fun notificationsFun() {
        FirebaseMessaging.getInstance().subscribeToTopic("com.khmer.keyboard.khmer.language.keyboard.app").addOnCompleteListener { task ->

        }
    }

    private var countDownTimer: CountDownTimer? = null
    /**
     * Holds the last remaining time seen by onTick. Only the timer writes it in this file.
     */
    var millisUntilFinished: Long = 0

    private fun startTimer() {

        binding.progressBar.setProgressColor(ContextCompat.getColor(this, R.color.blue_color))
        // Set period of duration
        val totalTimeInMillis: Long = 7000  // 7 seconds in milliseconds

        // The timer ticks every 100 ms over 7000 ms.
        countDownTimer = object : CountDownTimer(totalTimeInMillis, 100) {
            override fun onTick(millisUntilFinished: Long) {

                this@SplashActivity.millisUntilFinished = millisUntilFinished

                // Integer division truncates, so seconds is 4 for any remaining time from 4999
                // down to 4000 ms. The label is therefore set again on each tick in that window.
                val seconds = millisUntilFinished / 1000
                Log.d("RemainingSeconds", "$seconds")



                if (seconds == 4L) {
                    binding.loading.text = "Checking permissions..."
                }

                if (seconds == 2L) {
                    binding.loading.text = "Managing..."
                }

                // Multiplying before dividing keeps integer precision. With 3500 ms left, (7000 -
                // 3500) * 100 / 7000 = 50.
                val progress = ((totalTimeInMillis - millisUntilFinished) * 100 / totalTimeInMillis).toInt()
                binding.progressBar.setProgress(progress)
            }

            override fun onFinish() {
                binding.loading.beInVisible()
                binding.progressBar.beInVisible()
                binding.btnLetsGo.beVisible()
                binding.txtActionStart.beVisible()
                // onFinish sets 100 directly rather than relying on a last tick.
                binding.progressBar.setProgress(100)  // Set progress to 100 when finished
            }
        }
        // Start the countdown
        countDownTimer?.start()
    }

    override fun onResume() {
        super.onResume()

        // A new timer starts from 7 seconds on every resume, since onPause cancelled the previous
        // one.
        startTimer()
    }

    override fun onPause() {
        super.onPause()
        countDownTimer?.cancel()
    }

    /**
     * Unlike the button handler, this uses finishAffinity, which also closes the activities below
     * it in the task, and it sends no isFrom extra.
     */
    fun startMainActivity() {
        if (checkIsDefault()) {
            startActivity(Intent(this, HomeScreenActivity::class.java))
        } else {
            startActivity(Intent(this, EnableScreenActivity::class.java))
        }
        finishAffinity()
    }


    // Check default keyboard is selected or not
    fun checkIsDefault(): Boolean {
        // Reads the id of the current default input method, and the check passes only when it
        // contains both khmerkeyboard and simpleapp.
        val defInputMethod = Settings.Secure.getString(contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)!!
        return defInputMethod.contains("khmerkeyboard") && defInputMethod.contains("simpleapp")
    }
}
