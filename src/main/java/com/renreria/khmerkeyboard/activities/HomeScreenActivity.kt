/*
 * Shows the keyboard app's home menu: six cards open other screens, and ads are placed around them
 * according to the remote ad settings. onCreate binds the layout, then initFun reads the launch
 * extra and publishes the showInter callback. loadInterFun branches on what initFun read, so that
 * order must hold. A native ad fills the dashboard frame or both placeholders are hidden, and the
 * banner is loaded once and shown again on every resume. Back, from the toolbar arrow or the
 * system, opens the exit screen instead of closing this one.
 */
package com.renreria.khmerkeyboard.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.nativead.NativeAdView
import com.renreria.khmerkeyboard.R
import com.renreria.khmerkeyboard.ads.InterAdApp
import com.renreria.khmerkeyboard.ads.NativeAdClass
import com.renreria.khmerkeyboard.ads.SmartBannerAd
import com.renreria.khmerkeyboard.databinding.ActivityHomeBinding
import com.renreria.khmerkeyboard.extensions.beGone
import com.renreria.khmerkeyboard.extensions.loadInterSplash
import com.renreria.khmerkeyboard.extensions.setSafeOnClickListener
import com.renreria.khmerkeyboard.extensions.showInterAppsFun
import com.renreria.khmerkeyboard.extensions.showSmartBanner
import com.renreria.khmerkeyboard.remoteConfig.RemoteDataConfig

class HomeScreenActivity : AppCompatActivity() {
    private lateinit var binding: ActivityHomeBinding
    /**
     * Holds the caller tag from the "isFrom" extra; it stays empty only until initFun runs.
     */
    private var isFromScreen: String = ""

    companion object {
        /**
         * Reassigned in every onCreate, so it captures the most recently created home screen, and
         * cleared in onDestroy so a destroyed screen is neither kept nor shown on.
         */
        var showInter: ((adId: String) -> Unit)? = null
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFun()
        setClicks()
        loadNativeAdFun()
        loadInterFun()
        // The banner is shown only from the load success callback; a failed load does nothing
        // here, and onResume tries to show it again later.
        SmartBannerAd.loadSmartBannerAd(
            this@HomeScreenActivity,
            binding.bannerAdView.adViewBanner,
            RemoteDataConfig.remoteAdSettings.smart_banner_id.value,
            RemoteDataConfig.remoteAdSettings.smart_banner_on.value, {
                showSmartBanner(binding.bannerAdView.adViewBanner, this)
            }, {})
    }

    private fun initFun() {
        // getStringExtra returns null when no extra was sent, and toString turns that into the
        // text "null", which falls into the non-splash branch of loadInterFun.
        isFromScreen = intent.getStringExtra("isFrom").toString()
        binding.constToolbar.txtName.text = getString(R.string.app_name_app)
        // The lambda closes over this instance, so other screens calling showInter run
        // showInterAppsFun from this activity with the id they pass.
        showInter = { adId: String ->
            showInterAppsFun(
                this@HomeScreenActivity,
                this,adId,
            ) {
            }
        }
    }

    private fun loadInterFun() {
        // When opened from the splash screen, loadInterSplash gets the splash ad id, and its
        // callback has InterAdApp load the next interstitial; any other origin calls
        // showInterAppsFun straight away instead.
        if (isFromScreen == "SplashScreen") {
            if (RemoteDataConfig.remoteAdSettings.splash_dash_inter_simple.value == "on") {
                loadInterSplash(
                    this@HomeScreenActivity,
                    this,
                    RemoteDataConfig.remoteAdSettings.splash_dash_inter_simple.value,
                    RemoteDataConfig.remoteAdSettings.splash_inter_id.value
                ) {
                    InterAdApp.loadInterstitialAd(this)
                }
            }
        } else {
            if (RemoteDataConfig.remoteAdSettings.splash_dash_inter_simple.value == "on") {
                showInterAppsFun(
                    this@HomeScreenActivity,
                    this,RemoteDataConfig.remoteAdSettings.splash_dash_inter_simple.value,
                ) {
                }
            }
        }
    }

    private fun setClicks() {
        binding.cardThemes.setSafeOnClickListener {
            val intent = Intent(this, ThemesScreen::class.java)
            startActivity(intent)
        }
        binding.cardTest.setSafeOnClickListener {
            val intent = Intent(this, PreviewKeyActivity::class.java)
            startActivity(intent)
        }
        binding.cardPreferences.setSafeOnClickListener {
            val intent = Intent(this, SettingsKeyboard::class.java)
            // Unlike the other cards, this one starts the settings screen in a new task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
        binding.cardTell.setSafeOnClickListener {
            val intent = Intent(this, ShareActivity::class.java)
            startActivity(intent)
        }
        binding.cardRateUs.setSafeOnClickListener {
            val intent = Intent(this, RateusActivity::class.java)
            startActivity(intent)
        }
        binding.cardPrivacy.setSafeOnClickListener {
            val intent = Intent(this, PrivacyScreen::class.java)
            startActivity(intent)
        }
        binding.constToolbar.imgBack.setSafeOnClickListener {
            onBackPressed()
        }
    }

    private fun loadNativeAdFun() {
        if (RemoteDataConfig.remoteAdSettings.dash_native_simple.value == "on") {
            NativeAdClass.loadNativeAd(
                this,
                binding.shimmerDash,
                binding.frameDash,
                {
                    // The view is inflated without a parent so it can be added to frameDash below;
                    // nativeAdComp must already hold the loaded ad when this callback runs, or the
                    // !! throws.
                    val adView = layoutInflater.inflate(
                        R.layout.native_layout,
                        null
                    ) as NativeAdView
                    NativeAdClass.populateNativeAdView(
                        NativeAdClass.nativeAdComp!!,
                        adView
                    )
                    binding.frameDash?.removeAllViews()
                    binding.frameDash?.addView(adView)
                },
                {
                    // Frame and shimmer are nullable in the binding, so each is hidden only when
                    // present; the same hiding is used when the native ad is switched off.
                    binding.frameDash?.let { beGone(it) }
                    binding.shimmerDash?.let { beGone(it) }
                })
        } else {
            binding.frameDash?.let { beGone(it) }
            binding.shimmerDash?.let { beGone(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        showSmartBanner(binding.bannerAdView.adViewBanner, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        showInter = null
    }
    /**
     * This neither calls super nor finishes, so the home screen stays in the back stack under the
     * exit screen.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, ExitScreenActivity::class.java))
    }
}
