/*
 * Robolectric tests of BaseFragment through the Screen subclass, hosted in HomeActivity,
 * AuthActivity and MainActivity. They check when the binding and view model are set up, the home
 * stack and its bars, and back presses that skip hidden screens and close the app for bottom-bar
 * screens. They also check back-stack use outside home, a fresh start on each network return, and
 * how the default language is resolved from stored settings.
 */
package app

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.paging.SplashViewModel
import app.sevmedyahabermagazinporta.android.MainActivity
import app.sevmedyahabermagazinporta.android.R
import app.sevmedyahabermagazinporta.android.network.API
import app.sevmedyahabermagazinporta.android.ui.activities.AuthActivity
import app.sevmedyahabermagazinporta.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.titlebar.AMSTitleBar.LeftButtonType
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class BaseFragmentTest {
    /**
     * setup drives the activity through create, start and resume, so its views exist.
     */
    private fun <A : FragmentActivity> open(activity: Class<A>) = Robolectric.buildActivity(activity).setup().get()

    private fun home() = open(HomeActivity::class.java)

    /**
     * A screen whose FROM_BOTTOM argument has the given value.
     */
    private fun fromBottom(value: Boolean) = Screen().apply { arguments = Bundle().apply { putBoolean(API.FROM_BOTTOM, value) } }

    private fun main(screen: Screen) = open(MainActivity::class.java).also {
        it.supportFragmentManager.beginTransaction().add(R.id.mainAuth, screen).commitNow()
    }

    @Test
    fun screenIsHostedInEachActivity() {
        val home = home()
        val auth = open(AuthActivity::class.java)
        val main = open(MainActivity::class.java)
        // Each host adds the screen its own way; MainActivity has no helper, so the screen is
        // committed directly.
        val hosts = listOf<(Screen) -> Unit>(home::addFragmentBottomPressedMain, auth::navigateToFragment) +
            { screen -> main.supportFragmentManager.beginTransaction().add(R.id.mainAuth, screen).commitNow() }
        listOf(home, auth, main).zip(hosts).forEach { (activity, host) ->
            activity.window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
            val screen = Screen()
            host(screen)
            idleUntil { screen.isResumed }
            assertSame(screen.binding.root, screen.view)
            // false shows that viewModel could not yet be read when setupViews ran.
            assertEquals(false, screen.viewModelAtSetup)
            assertTrue(screen.viewModel is SplashViewModel)
            assertEquals(View.LAYOUT_DIRECTION_RTL, screen.requireView().layoutDirection)
        }
    }

    @Test
    fun homeStacksScreensAndSetsItsBars() {
        val home = home()
        val bottomBar = home.requireViewById<View>(R.id.bottomBar)
        val below = HomeScreen()
        home.addFragmentBottomPressedMain(below)
        idleUntil { below.isResumed }
        // HomeScreen carries HomeFragmentMarker, so the bottom bar is hidden while it is on top.
        assertEquals(View.GONE, bottomBar.visibility)
        val top = Screen()
        below.addFragment(top)
        // A null fragment is ignored, which leaves only below and top in the list.
        below.addFragment(null)
        idleUntil { top.isResumed }
        assertEquals(listOf(below, top), home.supportFragmentManager.fragments)
        // A plain Screen on top shows the bar again.
        assertEquals(View.VISIBLE, bottomBar.visibility)

        // Back removes top; below is on top again and hides the bar once more.
        home.onBackPressedDispatcher.onBackPressed()
        assertEquals(listOf(below), home.supportFragmentManager.fragments)
        assertEquals(View.GONE, bottomBar.visibility)

        val left = home.requireViewById<View>(R.id.titleBarLeftButton)
        below.setTitleBarLeftButton(LeftButtonType.NONE, below)
        assertEquals(View.GONE, left.visibility)
        // BACK shows the left button, and clicking it removes the fragment that was passed in.
        below.setTitleBarLeftButton(LeftButtonType.BACK, below)
        assertEquals(View.VISIBLE, left.visibility)
        left.performClick()
        assertFalse(below.isAdded)
    }

    @Test
    fun backSkipsHiddenScreensAndClosesTheAppFromBottom() {
        val home = home()
        val below = fromBottom(false)
        val top = fromBottom(true)
        val hidden = Screen()
        listOf(below, top, hidden).forEach(home::addFragmentBottomPressedMain)
        idleUntil { hidden.isResumed }
        // hidden is hidden after it resumed, so back must pass over it.
        home.supportFragmentManager.beginTransaction().hide(hidden).commitNow()
        home.onBackPressedDispatcher.onBackPressed()
        // Nothing is removed: top came from the bottom bar, so back finishes the activity instead.
        assertTrue(hidden.isAdded && top.isAdded && below.isAdded)
        assertTrue(home.isFinishing)

        val main = main(fromBottom(true))
        // Outside home, a bottom-bar screen also finishes its activity.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun outsideHomeScreensUseTheBackStack() {
        val screen = Screen()
        val main = main(screen)
        val next = Screen()
        screen.addFragment(next)
        main.supportFragmentManager.executePendingTransactions()
        // Outside home, addFragment puts the new screen into the host's container with one
        // back-stack entry.
        assertTrue(next.id == R.id.mainAuth && main.supportFragmentManager.backStackEntryCount == 1)
        screen.removeFragment(next)
        main.supportFragmentManager.executePendingTransactions()
        assertFalse(next.isAdded)
        screen.addFragment(next)
        main.supportFragmentManager.executePendingTransactions()
        // The BACK left button outside home also removes the given screen.
        screen.setTitleBarLeftButton(LeftButtonType.BACK, next)
        main.supportFragmentManager.executePendingTransactions()
        assertFalse(next.isAdded)

        val auth = open(AuthActivity::class.java)
        val first = Screen()
        auth.navigateToFragment(first)
        idleUntil { first.isResumed }
        first.addFragment(next)
        idleUntil { next.isResumed }
        assertEquals(R.id.authContainer, next.id)
        // One entry from navigateToFragment and one from addFragment, both in authContainer.
        assertEquals(2, auth.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun screenInitializesWhileConnected() {
        val home = home()
        val screen = Screen()
        home.addFragmentBottomPressedMain(screen)
        idleUntil { screen.isResumed }
        // The callbacks that NetworkManager registered, called by hand to report network changes.
        val callbacks = shadowOf(home.getSystemService(ConnectivityManager::class.java)).networkCallbacks
        val network = ShadowNetwork.newInstance(1)
        callbacks.forEach { it.onAvailable(network) }
        idleUntil { screen.initialized == 1 }
        callbacks.forEach { it.onLost(network) }
        callbacks.forEach { it.onAvailable(network) }
        // Each onAvailable after a loss starts the screen again, so the count reaches 2.
        idleUntil { screen.initialized == 2 }
    }

    @Test
    fun defaultLanguageComesFromTheStoredSettings() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        val screen = Screen()
        main(screen)
        // With no settings_data stored, the result is empty.
        assertEquals("", screen.resolveDefaultLanguage())
        prefs.edit().putString("settings_data", """{"general1":{"default_language":"xx_YY"}}""").commit()
        // A code that matches no language also gives empty and stores no defLanguageName.
        assertEquals("", screen.resolveDefaultLanguage())
        assertFalse(prefs.contains("defLanguageName"))
        prefs.edit().putString("settings_data", """{"general1":{"default_language":"pt_BR"}}""").commit()
        // pt_BR gives the English name, and the native title is stored under defLanguageTitle.
        assertEquals("Portuguese (Brazil)", screen.resolveDefaultLanguage())
        assertEquals("Português (Brasil)", prefs.getString("defLanguageTitle", null))
        // After clear, this code also resolves, and the English name is saved under
        // defLanguageName.
        prefs.edit().clear().putString("settings_data", """{"general1":{"default_language":"PTPT"}}""").commit()
        assertEquals("Portuguese (Portugal)", screen.resolveDefaultLanguage())
        assertEquals("Portuguese (Portugal)", prefs.getString("defLanguageName", null))
    }
}
