package com.renreria.khmerkeyboard.remoteConfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The ad settings that the screens read: each flag is "off" until Firebase Remote Config's fetch succeeds and
 * gives the value of the key named as its field. On failure every setting keeps what it holds.
 */
class RemoteDataConfig {

    class RemoteValue(var value: String)

    class RemoteAdSettings {
        val app_open_on_simple = RemoteValue("off")
        val splash_smart_banner_on = RemoteValue("off")
        val splash_smart_banner_id = RemoteValue("")
        val smart_banner_on = RemoteValue("off")
        val smart_banner_id = RemoteValue("")
        val splash_dash_inter_simple = RemoteValue("off")
        val splash_inter_id = RemoteValue("")
        val dash_native_simple = RemoteValue("off")
        val themes_inter_simple = RemoteValue("off")
        val show_themes_inter_simple = RemoteValue("off")
        val settings_inter_simple = RemoteValue("off")
        val share_inter_simple = RemoteValue("off")
        val rate_inter_simple = RemoteValue("off")
        val exit_screen_native_simple = RemoteValue("off")
        val exit_no_inter_simple = RemoteValue("off")
    }

    companion object {
        val remoteAdSettings = RemoteAdSettings()
    }

    fun getSplashRemoteConfig(onSuccess: () -> Unit, onFailure: () -> Unit) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                for (field in RemoteAdSettings::class.java.declaredFields) {
                    field.isAccessible = true
                    (field.get(remoteAdSettings) as RemoteValue).value = remoteConfig.getString(field.name)
                }
                onSuccess()
            } else {
                onFailure()
            }
        }
    }
}
