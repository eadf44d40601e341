/*
 * Builds the screen where the user shares the app's store link, either through the system share
 * sheet or straight into one of several chosen apps. onCreate inflates the view binding, then
 * initFun sets the toolbar title and may show an interstitial ad, and setClicks wires every button
 * to its share method. Each targeted share method builds an ACTION_SEND intent, pins it to one app
 * with setPackage and starts it. Where a try block is present, an ActivityNotFoundException is
 * turned into a short toast instead of a crash.
 */
package com.renreria.khmerkeyboard.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.renreria.khmerkeyboard.R
import com.renreria.khmerkeyboard.databinding.ActivityShareBinding
import com.renreria.khmerkeyboard.extensions.setSafeOnClickListener
import com.renreria.khmerkeyboard.extensions.showInterAppsFun
import com.renreria.khmerkeyboard.remoteConfig.RemoteDataConfig

class ShareActivity : AppCompatActivity() {
    /**
     * Set in onCreate before initFun and setClicks, which both read it; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityShareBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFun()
        setClicks()

    }

    private fun initFun() {
        binding.constToolbar.txtName.text="Share App"

        // The ad call runs only when the remote setting equals "on", so any other value, including
        // one not yet fetched, skips it.
        if (RemoteDataConfig.remoteAdSettings.share_inter_simple.value == "on") {
            // nothing to do once the interstitial is done
            showInterAppsFun(this, this, RemoteDataConfig.remoteAdSettings.share_inter_simple.value) {

            }
        }

    }

    /**
     * Each handler goes through setSafeOnClickListener rather than plain setOnClickListener; the
     * toolbar back icon reuses the activity's own back handling.
     */
    private fun setClicks() {
        binding.shareOther.setSafeOnClickListener {
            otherShareFun()
        }
        binding.gmailOther.setSafeOnClickListener {
            gmailShareFun()
        }

        binding.instaOther.setSafeOnClickListener {
            instaShareFun()
        }
        binding.fbOther.setSafeOnClickListener {
            fbShareFun()
        }
        binding.imgLinked.setSafeOnClickListener {
            linkedShareFun()
        }

        binding.imgWhats.setSafeOnClickListener {
            whatsappFun()
        }
        binding.constToolbar.imgBack.setSafeOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Only delegates to the superclass, so back behaves as the default finish.
     */
    override fun onBackPressed() {

       super.onBackPressed()
    }

    /**
     * Sends the share text with the message/rfc822 type and is limited by setPackage to one
     * installed app.
     */
    private fun fbShareFun() {
        val i = Intent(Intent.ACTION_SEND)
        try {
            i.putExtra(Intent.EXTRA_SUBJECT, "Khmer Keyboard")
            i.putExtra(
                Intent.EXTRA_TEXT,
                "Let me Suggest you this Keyboard App\n \nhttps://play.google.com/store/apps/details?id=com.khmer.keyboard.khmer.language.keyboard.app"
            )
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            i.setPackage("com.facebook.katana")
            i.putExtra(
                Intent.EXTRA_STREAM,
                "https://play.google.com/store/apps/details?id=com.khmer.keyboard.khmer.language.keyboard.app"
            )
            i.type = ("message/rfc822")
            // With a package set, startActivity throws ActivityNotFoundException when that package
            // has no activity that accepts this action and type, and the catch below handles that
            // case.
            startActivity(i)
        } catch (ex: ActivityNotFoundException) {

            Toast.makeText(this, "Install Latest Version to share", Toast.LENGTH_SHORT).show()
        }
    }



    /**
     * Follows the same steps as fbShareFun, but takes the subject from the app_name string
     * resource instead of a literal.
     */
    private fun gmailShareFun() {
        val i = Intent(Intent.ACTION_SEND)
        try {
            i.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.app_name))
            i.putExtra(Intent.EXTRA_TEXT,"Let me Suggest you this Keyboard App\n \nhttps://play.google.com/store/apps/details?id=com.khmer.keyboard.khmer.language.keyboard.app")
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            i.setPackage("com.google.android.gm")
            i.putExtra(Intent.EXTRA_STREAM, "https://play.google.com/store/apps/details?id=com.khmer.keyboard.khmer.language.keyboard.app")
            i.type = ("message/rfc822")
            startActivity(i)
        } catch (ex: ActivityNotFoundException) {

            Toast.makeText(
                this,
                "Install Latest Gmail Version to share",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
    /**
     * Sends plain text to a single package; if that package is missing or refuses the intent, the
     * toast points the user to the general share button.
     */
    private fun whatsappFun() {

        try {

            val sendIntent = Intent(Intent.ACTION_SEND)
            sendIntent.type = "text/plain"
            sendIntent.setPackage("com.whatsapp")
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val message="Let me Suggest you this Keyboard App\n \nhttps://play.google.com/store/apps/details?id=com.khmer.keyboard.khmer.language.keyboard.app"
            sendIntent.putExtra(Intent.EXTRA_TEXT,message)
            sendIntent.type = "text/plain"
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(sendIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "Install Whatsapp to Share or Share Via other Button", Toast.LENGTH_SHORT).show()
        }



    }
    /**
     * No package is set, so any app that accepts text/plain can be picked. Passing null to
     * createChooser leaves the chooser with its default title.
     */
    private fun otherShareFun() {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(
            Intent.EXTRA_TEXT,
            "Let me Suggest you this Keyboard App\n \nhttps://play.google.com/store/apps/details?id=com.khmer.keyboard.khmer.language.keyboard.app"
        )
        sendIntent.type = "text/plain"
        // Wrapping the intent in a chooser makes the system show the picker every time, even when
        // the user has set a default share target.
        startActivity(Intent.createChooser(sendIntent, null))
    }
    /**
     * The package-bound intent is wrapped in a chooser titled "Share to", so the picker lists only
     * activities from that one package.
     */
    private fun instaShareFun() {
        try {
            val sendIntent = Intent(Intent.ACTION_SEND)
            sendIntent.type = "text/plain"
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            sendIntent.setPackage("com.instagram.android")
            sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Let me Suggest you this Keyboard App\n \nhttps://play.google.com/store/apps/details?id=com.khmer.keyboard.khmer.language.keyboard.app"
            )
            sendIntent.putExtra(
                Intent.EXTRA_STREAM,
                "https://play.google.com/store/apps/details?id=com.khmer.keyboard.khmer.language.keyboard.app"
            )

            startActivity(Intent.createChooser(sendIntent, "Share to"))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "Install Instagram to Continue Share", Toast.LENGTH_SHORT).show()


        }
    }
    /**
     * Uses the same steps as instaShareFun, only with a different target package and a different
     * toast message.
     */
    private fun linkedShareFun() {
        try {
            val sendIntent = Intent(Intent.ACTION_SEND)
            sendIntent.type = "text/plain"
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            sendIntent.setPackage("com.linkedin.android")
            sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Let me Suggest you this Keyboard App\n \nhttps://play.google.com/store/apps/details?id=com.khmer.keyboard.khmer.language.keyboard.app"
            )
            sendIntent.putExtra(
                Intent.EXTRA_STREAM,
                "https://play.google.com/store/apps/details?id=com.khmer.keyboard.khmer.language.keyboard.app"
            )
            startActivity(Intent.createChooser(sendIntent, "Share to"))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "Install LinkedIn to Continue Share", Toast.LENGTH_SHORT).show()
        }
    }
}
