package com.renreria.khmerkeyboard.activities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.provider.Settings
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity

import com.renreria.khmerkeyboard.ads.InterAdApp
import com.renreria.khmerkeyboard.ads.SmartBannerAd
import com.renreria.khmerkeyboard.databinding.MainBinding
import com.renreria.khmerkeyboard.extensions.beGone
import com.renreria.khmerkeyboard.extensions.loadInterSplash
import com.renreria.khmerkeyboard.extensions.setSafeOnClickListener
import com.renreria.khmerkeyboard.extensions.showSmartBanner
import com.renreria.khmerkeyboard.remoteConfig.RemoteDataConfig

/**
 * Setup screen: the user first enables the keyboard in system settings, then picks it as the
 * default; once both hold, it moves on to the home screen.
 */
class EnableScreenActivity : AppCompatActivity() {
    private lateinit var binding: MainBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setClicks()
        interLoadFun()
        setClicks()
        // Setup initial button states
        manageButtonStates()

        val bannerAdCode = binding.bannerAdView!!.adViewBanner
        val bannerID = RemoteDataConfig.remoteAdSettings.smart_banner_id.value
        val showBannerLoading = {
            showSmartBanner(bannerAdCode, this)

        }
        val hideBannerLoading={
            bannerAdCode.beGone()
        }
            SmartBannerAd.loadSmartBannerAd(this, bannerAdCode, bannerID, RemoteDataConfig.remoteAdSettings.smart_banner_on.value,showBannerLoading,hideBannerLoading)
        }

    private fun interLoadFun() {
        // The interstitial is only loaded when the remote flag is exactly "on"; any other value
        // skips it.
        if (RemoteDataConfig.remoteAdSettings.splash_dash_inter_simple.value == "on"){
            loadInterSplash(
                this,
                this,
                RemoteDataConfig.remoteAdSettings.splash_dash_inter_simple.value,
                RemoteDataConfig.remoteAdSettings.splash_inter_id.value
            ) {
                InterAdApp.loadInterstitialAd(this)
            }
        }
    }

    private fun setClicks() {
        binding.setupInputLang.isEnabled = true
        binding.setupInputLang.setSafeOnClickListener {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showInputMethodPicker()

        }
        binding.configureImesSetupBtn.setSafeOnClickListener {
            val intent = Intent(Settings.ACTION_INPUT_METHOD_SETTINGS)
            startActivity(intent)
        }

    }

    /**
     * Back opens the exit confirmation screen instead of closing this one.
     */
    override fun onBackPressed() {
        startActivity(Intent(this,ExitScreenActivity::class.java))
    }

    //region Manage Button States
    private fun manageButtonStates() {
        // Runs on create and whenever the window gains focus, so returning from system settings or
        // the picker dialog re-evaluates both steps.
        val isEnabled = checkIsEnabled()

        if (isEnabled) {
            // If IME is enabled, enable the input language button
            binding.configureImesSetupBtn.background.setColorFilter(
                Color.argb(255, 230, 230, 230),
                PorterDuff.Mode.MULTIPLY
            )
            // Once the keyboard is enabled, the enable button is greyed with a 230/230/230
            // multiply tint and disabled, leaving only the picker active.
            binding.configureImesSetupBtn.isEnabled = false
            binding.setupInputLang.isEnabled = true

            val isDefault = checkIsDefault()
            if (isDefault) {
                // If IME is already default, disable the input language button
                binding.setupInputLang.background.setColorFilter(
                    Color.argb(255, 230, 230, 230),
                    PorterDuff.Mode.MULTIPLY
                )
                binding.setupInputLang.isEnabled = false
                // Setup is complete, move on to the home screen
                val intent = Intent(this@EnableScreenActivity, HomeScreenActivity::class.java)
                startActivity(intent)
                // Finishing keeps back on the home screen from returning to setup.
                finish()
            } else {
                // If IME is not default, restore the input language button's look
                binding.setupInputLang.background.clearColorFilter()
            }
        } else {
            // If IME is not enabled, disable the input language button and enable
            // the enable keyboard button
            binding.setupInputLang.isEnabled = false
            binding.configureImesSetupBtn.isEnabled = true
            binding.setupInputLang.background.clearColorFilter()
            binding.configureImesSetupBtn.background.clearColorFilter()

        }
    }
    //endregion

    //region Check If IME is already Default
    private fun checkIsDefault(): Boolean {
        // The !! assumes a default input method id is always recorded.
        val defaultInputMethod = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.DEFAULT_INPUT_METHOD
        )!!
        // The default input method is stored as a "package/class" component string, so both words
        // of the package name are matched within it.
        return defaultInputMethod.contains("khmerkeyboard") && defaultInputMethod.contains("simpleapp")
    }
    //endregion

    //region Check If IME is Enabled
    private fun checkIsEnabled(): Boolean {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Matching runs over the joined text of every enabled input method's info, not per entry.
        val enabledImes = imm.enabledInputMethodList.toString()
        return enabledImes.contains("simpleapp") && enabledImes.contains("khmerkeyboard")
    }
    //endregion

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Refresh the button states whenever the window gains focus
        if (hasFocus) manageButtonStates()
    }
}
