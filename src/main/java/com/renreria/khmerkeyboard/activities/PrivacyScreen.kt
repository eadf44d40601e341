/*
 * Shows a privacy screen whose toolbar title is set in code. The back icon goes through
 * onBackPressed, and the proceed button opens the link held in the privacy_link string resource in
 * an outside browsable app.
 */
package com.renreria.khmerkeyboard.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.content.Intent.CATEGORY_BROWSABLE
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.renreria.khmerkeyboard.R
import com.renreria.khmerkeyboard.databinding.ActivityPrivacyBinding
import com.renreria.khmerkeyboard.extensions.setSafeOnClickListener

class PrivacyScreen : AppCompatActivity() {
    lateinit var binding: ActivityPrivacyBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFun()
        setClicks()
    }

    private fun initFun() {
        binding.constToolbar.txtName.text = "Privacy Policy"
    }

    private fun setClicks() {
        binding.constToolbar.imgBack.setSafeOnClickListener{
            onBackPressed()
        }
        binding.btnProceed.setSafeOnClickListener {
            try {
                // The link is read from resources on each tap, so changing privacy_link changes
                // the target without touching this code. CATEGORY_BROWSABLE limits matches to apps
                // that accept links from a browser. If no activity can handle the intent,
                // startActivity throws ActivityNotFoundException and the catch shows a short toast
                // instead.
                val uri: Uri = Uri.parse(getString(R.string.privacy_link))
                val intent = Intent(ACTION_VIEW, uri)
                intent.addCategory(CATEGORY_BROWSABLE)
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, "Install Browser to Continue", Toast.LENGTH_SHORT).show()
            }

        }
    }

}
