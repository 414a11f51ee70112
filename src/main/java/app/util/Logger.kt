/*
 * Writes debug lines under one tag, and only while isDebug is set.
 */
package app.util

import android.util.Log

object Logger {
    fun debug(msg: String) {
        if (AppConfig.isDebug) Log.d("Logger", msg)
    }
}
