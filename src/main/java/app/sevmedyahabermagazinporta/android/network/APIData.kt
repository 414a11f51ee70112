/*
 * Settings classes that Gson fills from the stored JSON, read through one shared APIData.
 */
package app.sevmedyahabermagazinporta.android.network

import android.content.Context
import app.prefs.PreferenceUtils
import com.google.gson.Gson

class SettingsData(val general1: GeneralSettings?)

class GeneralSettings(val default_language: String?)

/** The app settings that the server sent, as stored in CMS_SHARED_PREFERENCES under settings_data. */
class APIData private constructor() {
    /**
     * Parses the stored JSON again on each call; it returns null when the key is missing, and Gson
     * leaves missing fields null.
     */
    fun getSettingsData(context: Context): SettingsData? =
        PreferenceUtils.prefs(context).getString("settings_data", null)
            ?.let { Gson().fromJson(it, SettingsData::class.java) }

    companion object {
        private val instance = APIData()

        fun getInstance() = instance
    }
}
