package app.base

import androidx.activity.OnBackPressedCallback

class BackPressHandler(private val fragment: BaseFragment<*, *, *>, private val id: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() = fragment.handleBackPress()
}
