/*
 * Registers a default-network callback while the LiveData has active observers and removes it when
 * none are left.
 */
package app.sevmedyahabermagazinporta.android.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData

/** True while the device has a default network, false when it is lost. */
class NetworkManager(context: Context) : LiveData<Boolean>() {
    private val connectivityManager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val callback = object : ConnectivityManager.NetworkCallback() {
        // Callbacks arrive on a connectivity thread, so postValue hands each value to the main
        // thread; nothing is emitted before the first callback.
        override fun onAvailable(network: Network) = postValue(true)

        override fun onLost(network: Network) = postValue(false)
    }

    /**
     * The same callback object is registered here and unregistered in onInactive, which keeps the
     * two calls paired.
     */
    override fun onActive() {
        connectivityManager.registerDefaultNetworkCallback(callback)
    }

    override fun onInactive() {
        connectivityManager.unregisterNetworkCallback(callback)
    }
}
