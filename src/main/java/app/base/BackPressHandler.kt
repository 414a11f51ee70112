/*
 * Hands every back press to the fragment's handleBackPress, and is enabled from construction.
 */
package app.base

import androidx.activity.OnBackPressedCallback

class BackPressHandler(private val fragment: BaseFragment<*, *, *>) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() = fragment.handleBackPress()
}
