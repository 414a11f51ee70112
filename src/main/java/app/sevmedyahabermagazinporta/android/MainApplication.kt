/*
 * Keeps the application context in a companion field set in onCreate; a read before then throws,
 * since the field is lateinit.
 */
package app.sevmedyahabermagazinporta.android

import android.app.Application
import android.content.Context

class MainApplication : Application() {
    companion object {
        lateinit var appContext: Context
    }

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
    }
}
