/*
 * Test fixtures: a minimal ViewBinding, a Screen that records whether its view model was readable
 * in setupViews and counts onInitialized calls, a HomeScreen variant carrying the home marker, and
 * a wait that pumps the main looper.
 */
package app

import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment
import app.home.HomeFragmentMarker
import app.paging.SplashViewModel
import app.repository.SplashRepository
import org.robolectric.Shadows.shadowOf

/** A screen's binding, as view binding generates one, over a single TextView. */
class TextBinding(private val view: TextView) : ViewBinding {
    override fun getRoot() = view
}

/** A screen as the app writes one, noting what BaseFragment ran. */
open class Screen : BaseFragment<SplashViewModel, TextBinding, SplashRepository>() {
    var viewModelAtSetup: Boolean? = null
    var initialized = 0

    override fun getViewModelClass() = SplashViewModel::class.java
    override fun createRepository() = SplashRepository()
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) = TextBinding(TextView(inflater.context))

    override fun setupViews() {
        // runCatching turns a read made before the view model is set into false instead of a test
        // failure.
        viewModelAtSetup = runCatching { viewModel }.isSuccess
    }

    override fun onInitialized() {
        initialized++
    }
}

class HomeScreen : Screen(), HomeFragmentMarker

/** Runs the main looper until [done], for at most about ten seconds. */
fun idleUntil(done: () -> Boolean) {
    // 1000 rounds of idle plus a 10 ms sleep give the ten-second bound; the sleep lets network
    // threads deliver results to the looper.
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}
