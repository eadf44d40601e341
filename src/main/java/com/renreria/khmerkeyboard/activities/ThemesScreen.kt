/*
 * Lists fourteen keyboard themes, each a title paired with a drawable, and saves the tapped row's
 * index as the theme preference before opening the keyboard preview. onCreate sets the toolbar
 * title and records a launch with RateAppUtil. It may show an interstitial depending on a remote
 * flag, then builds the list adapter and wires the back button. The banner is set up again on each
 * resume. The chosen index is written to the default SharedPreferences under the key theme.
 */
package com.renreria.khmerkeyboard.activities

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.widget.SimpleAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.renreria.khmerkeyboard.R
import com.renreria.khmerkeyboard.databinding.ActivityThemesBinding
import com.renreria.khmerkeyboard.extensions.showInterAppsFun
import com.renreria.khmerkeyboard.extensions.showSmartBanner
import com.renreria.khmerkeyboard.models.RateAppUtil
import com.renreria.khmerkeyboard.remoteConfig.RemoteDataConfig
import java.util.ArrayList
import java.util.HashMap

class ThemesScreen : AppCompatActivity() {

    lateinit var binding: ActivityThemesBinding

    private var editor: SharedPreferences.Editor? = null
    private var mSharedPreferences: SharedPreferences? = null

    /**
     * Titles in row order. Entry i pairs with listviewImagess[i], and each array needs at least 14
     * entries because setAdapter reads indices 0 to 13.
     */
    var listviewTitless = arrayOf(
        "Theme 1",
        "Theme 2",
        "Theme 3",
        "Theme 4",
        "Theme 5",

        "Theme 6",
        "Theme 7",
        "Theme 8",
        "Theme 9",
        "Theme 10",

        "Theme 11",
        "Theme 12",
        "Theme 13",
        "Theme 14"
    )

    /**
     * One drawable per row in display order. Row 0 shows k12 and row 11 shows k1, so the drawable
     * names don't follow row positions.
     */
    var listviewImagess = intArrayOf(


        R.drawable.k12,

        R.drawable.k2,
        R.drawable.k3,
        R.drawable.k4,
        R.drawable.k5,
        R.drawable.k6,
        R.drawable.k7,
        R.drawable.k8,
        R.drawable.k9,

        R.drawable.k10,
        R.drawable.k11,
        R.drawable.k1,
        R.drawable.k13,
        R.drawable.k14

    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityThemesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initFun()

        showInterFun()

        setAdapter()

        setClicks()
    }

    private fun initFun() {
        binding.constToolbar.txtName.text = getString(R.string.themes)

        val rateAppUtil = RateAppUtil(this);
        rateAppUtil.appLaunched();

    }

    private fun showInterFun() {
        // The interstitial is requested only when the remote themes_inter_simple value equals on.
        if (RemoteDataConfig.remoteAdSettings.themes_inter_simple.value == "on") {
            showInterAppsFun(this, this, RemoteDataConfig.remoteAdSettings.themes_inter_simple.value) {

            }
        }
    }

    private fun setAdapter() {

        // Each row in the list stores theme title and image
        val aList = ArrayList<HashMap<String, String?>>()
        // The fixed range 0..13 covers fourteen rows, so adding a theme means changing both arrays
        // and this bound together.
        for (i in 0..13) {
            val hm = HashMap<String, String?>()
            hm["listview_titless"] = listviewTitless[i]
            // SimpleAdapter treats a numeric string bound to an ImageView as a resource id and
            // loads that drawable, so the int id is stored as text.
            hm["listview_imagess"] = listviewImagess[i].toString()
            aList.add(hm)
        }

        // Keys used in Hash map
        val from = arrayOf("listview_imagess", "listview_titless")

        // Ids of views in activity_listview
        val to = intArrayOf(R.id.iconss, R.id.txticonss)
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Instantiating an adapter to store each items

        // R.layout.activity_listview defines the layout of each item

        val adapter = SimpleAdapter(baseContext, aList, R.layout.activity_listview, from, to)
        val list = binding.simpleListView
        list.adapter = adapter
        list.setOnItemClickListener { parent, view, position, id ->
            editor = mSharedPreferences!!.edit()
            try {
                // Each row saves its own position as the theme value, so row 0 saves 0 and row 13
                // saves 13. Any other position saves nothing but still shows the toast and opens
                // the preview.
                when (position) {
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background. The preview started below therefore sees the new value through
                    // the same default preferences.
                    0 -> editor!!.putInt("theme", 0).apply()
                    1 -> editor!!.putInt("theme", 1).apply()
                    2 -> editor!!.putInt("theme", 2).apply()
                    3 -> editor!!.putInt("theme", 3).apply()
                    4 -> editor!!.putInt("theme", 4).apply()
                    5 -> editor!!.putInt("theme", 5).apply()
                    6 -> editor!!.putInt("theme", 6).apply()
                    7 -> editor!!.putInt("theme", 7).apply()
                    8 -> editor!!.putInt("theme", 8).apply()
                    9 -> editor!!.putInt("theme", 9).apply()
                    10 -> editor!!.putInt("theme", 10).apply()
                    11 -> editor!!.putInt("theme", 11).apply()
                    12 -> editor!!.putInt("theme", 12).apply()
                    13 -> editor!!.putInt("theme", 13).apply()
                }
                Toast.makeText(this@ThemesScreen, getString(R.string.theme_change), Toast.LENGTH_SHORT).show()
                val i1 = Intent(this@ThemesScreen, PreviewKeyActivity::class.java)
                startActivity(i1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun setClicks() {
        binding.constToolbar.imgBack.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // The banner is set up on every resume, not only once in onCreate.
        bannerFun()
    }

    private fun bannerFun() {
        binding.bannerAdView.adViewBanner.showSmartBanner(this)
    }

    override fun onBackPressed() {
        // Both the system back action and the toolbar arrow end here, which finishes the screen
        // without calling super.
        finish()
    }
}
