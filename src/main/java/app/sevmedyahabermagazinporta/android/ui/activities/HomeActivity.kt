/*
 * Home screens go into homeContainer without back-stack entries, so removal is done here by hand,
 * and the screen then on top is asked to refresh through onVisibleAgain. A NetworkManager placed
 * in the activity's NetworkViewModel supplies connectivity, and a later session-expiry time starts
 * AuthActivity and finishes this activity.
 */
package app.sevmedyahabermagazinporta.android.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.sevmedyahabermagazinporta.android.R
import app.sevmedyahabermagazinporta.android.network.NetworkManager
import app.util.SessionManager
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.NetworkViewModel
import com.appmysite.baselibrary.viewFragment.OnSubFragmentVisibleListener

/** Hosts the screens in a stack over a title bar and a bottom bar. */
class HomeActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // Set in onCreate, before any screen is added to this activity.
        ViewModelProvider(this)[NetworkViewModel::class.java].networkConnection = NetworkManager(this)
        // Only an expiry after this screen opened sends the user to log in.
        val openedAt = System.currentTimeMillis()
        SessionManager.sessionExpiredEvent.observe(this) {
            if (it >= openedAt) {
                startActivity(Intent(this, AuthActivity::class.java))
                finish()
            }
        }
    }

    fun addFragmentBottomPressedMain(fragment: Fragment) {
        // No back-stack entry is added, so screens here leave through onFragmentBackPressedMain
        // rather than the fragment manager.
        supportFragmentManager.beginTransaction().add(R.id.homeContainer, fragment).commit()
    }

    /** Removes the fragment; the one now on top is told it is visible again. */
    fun onFragmentBackPressedMain(fragment: Fragment) {
        // commitNow is needed so the fragments list no longer holds the removed screen when the
        // new top is looked up; with commit, that screen would still be last.
        supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        (supportFragmentManager.fragments.lastOrNull() as? OnSubFragmentVisibleListener)?.onVisibleAgain()
    }

    fun setBottomBarVisibility(visibility: Int) {
        requireViewById<View>(R.id.bottomBar).visibility = visibility
    }

    fun setTitleBarLeftButton(leftButton: AMSTitleBar.LeftButtonType, fragment: Fragment) {
        val button = requireViewById<View>(R.id.titleBarLeftButton)
        // Only the BACK type shows the button; every other type hides it.
        button.visibility = if (leftButton == AMSTitleBar.LeftButtonType.BACK) View.VISIBLE else View.GONE
        // The click removes the fragment that was passed in, which need not be the top one.
        button.setOnClickListener { onFragmentBackPressedMain(fragment) }
    }

    fun onBottomTabBackPressed() {
        // Finishes this activity and those below it in the task.
        finishAffinity()
    }
}
