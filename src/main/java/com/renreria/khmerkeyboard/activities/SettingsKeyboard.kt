/*
 * Hosts the keyboard preference screen under a toolbar, with a banner ad. onCreate places a
 * SettingsFragment built from the trkeyboard XML into fl_main_settings. The fragment may request
 * an interstitial once its view exists, and the activity asks for a banner on every resume.
 */
package com.renreria.khmerkeyboard.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceFragmentCompat
import com.renreria.khmerkeyboard.R
import com.renreria.khmerkeyboard.databinding.SettingsActivtyBinding
import com.renreria.khmerkeyboard.extensions.setSafeOnClickListener
import com.renreria.khmerkeyboard.extensions.showInterAppsFun
import com.renreria.khmerkeyboard.extensions.showSmartBanner
import com.renreria.khmerkeyboard.remoteConfig.RemoteDataConfig

class SettingsKeyboard : AppCompatActivity() {
    lateinit var binding: SettingsActivtyBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsActivtyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs on each onCreate, so a recreated activity also swaps in a fresh fragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_main_settings, SettingsFragment())
            .commit()

        initFun()
    }

    private fun initFun() {
        binding.constToolbar.txtName.text = "Settings"
        binding.constToolbar.imgBack.setSafeOnClickListener {
            onBackPressed()

        }
    }

    class SettingsFragment : PreferenceFragmentCompat() {

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.trkeyboard, rootKey)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // The interstitial is requested only when the remote value is "on", and it is tied to
            // the hosting activity and context.
            if (RemoteDataConfig.remoteAdSettings.settings_inter_simple.value == "on")
                showInterAppsFun(requireActivity(), requireContext(), RemoteDataConfig.remoteAdSettings.settings_inter_simple.value) {}

        }
    }

    /**
     * finish ends the screen, and the toolbar back icon also goes through here.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Runs after every return to the screen, so a banner is requested again each time, not only on
     * first creation.
     */
    override fun onResume() {
        super.onResume()
        bannerFun()
    }

    private fun bannerFun() {
        showSmartBanner(binding.bannerAdView.adViewBanner, this)

    }

}
