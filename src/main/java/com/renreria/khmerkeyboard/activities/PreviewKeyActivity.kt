/*
 * Hosts the screen for trying out the keyboard, with its title taken from a string resource. It
 * may show an interstitial as soon as it opens, gated by the themes ad switch in the remote
 * settings.
 */
package com.renreria.khmerkeyboard.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.renreria.khmerkeyboard.R
import com.renreria.khmerkeyboard.databinding.ActivityTestBinding
import com.renreria.khmerkeyboard.extensions.showInterAppsFun
import com.renreria.khmerkeyboard.remoteConfig.RemoteDataConfig

class PreviewKeyActivity : AppCompatActivity() {
    private lateinit var binding: ActivityTestBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFun()
        setClicks()
    }

    private fun initFun() {
        binding.constToolbar.txtName.text = getString(R.string.testkeyboard)
        // The switch checked is themes_inter_simple, while the value passed on is
        // show_themes_inter_simple.
        if (RemoteDataConfig.remoteAdSettings.themes_inter_simple.value == "on") {
            showInterAppsFun(
                this@PreviewKeyActivity,
                this,RemoteDataConfig.remoteAdSettings.show_themes_inter_simple.value,
            ) {
            }
        }
    }

    private fun setClicks() {
        binding.constToolbar.imgBack.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * This finishes directly, so both the system back and the toolbar arrow return to the screen
     * below.
     */
    override fun onBackPressed() {
        finish()
    }
}
