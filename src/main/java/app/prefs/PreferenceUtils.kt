/*
 * Opens the private file on each call; isLoggedIn reads false when the key is unset, and removeKey
 * writes with apply.
 */
package app.prefs

import android.content.Context

/** Reads and removes keys of the app's CMS_SHARED_PREFERENCES file. */
object PreferenceUtils {
    fun prefs(context: Context) = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    fun isLoggedIn(context: Context) = prefs(context).getBoolean("isLoggedIn", false)

    fun removeKey(context: Context, key: String) = prefs(context).edit().remove(key).apply()
}
