/*
 * Calls onVisibleAgain each time it runs, so posting it twice makes the call twice.
 */
package app.callbacks

import com.appmysite.baselibrary.viewFragment.OnSubFragmentVisibleListener

/** Posted to a fragment's view: once it is laid out, the fragment sets the bottom bar. */
class FragmentPostRunnable(private val fragment: OnSubFragmentVisibleListener) : Runnable {
    override fun run() = fragment.onVisibleAgain()
}
