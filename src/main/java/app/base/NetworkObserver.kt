/*
 * Each true value calls onInitialized again, so every reconnect starts the screen afresh; false
 * does nothing.
 */
package app.base

/** A fragment's network observer: while connected, the fragment initializes its screen. */
class NetworkObserver(private val fragment: BaseFragment<*, *, *>) : (Boolean) -> Unit {
    override fun invoke(connected: Boolean) {
        if (connected) fragment.onInitialized()
    }
}
