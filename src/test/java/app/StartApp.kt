/*
 * A Robolectric entry point that starts the app against StubServer and prints what the screens
 * show. ExampleScreen models a BaseFragment subclass: it names its view model class, builds its
 * repository from remoteDataSource, inflates a TextView binding, and loads an item once
 * onInitialized runs. start opens MainActivity, then HomeActivity with the example screen, reports
 * a network as available, and waits for text to appear.
 */
package app

import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.BaseFragment
import app.paging.ProfileViewModel
import app.repository.ProfileRepository
import app.sevmedyahabermagazinporta.android.MainActivity
import app.sevmedyahabermagazinporta.android.network.AdminInterface
import app.sevmedyahabermagazinporta.android.network.Resource
import app.sevmedyahabermagazinporta.android.ui.activities.HomeActivity
import app.util.AppConfig
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import server.StubServer

/** An example screen: shows the title of the item that it loads once the network is there. */
class ExampleScreen : BaseFragment<ProfileViewModel, TextBinding, ProfileRepository>() {
    override fun getViewModelClass() = ProfileViewModel::class.java
    override fun createRepository() = ProfileRepository(remoteDataSource.buildApi(AdminInterface::class.java))
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) = TextBinding(TextView(inflater.context))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner, so the observer ends with the view; a Failure is shown
        // through its toString.
        viewModel.resultLiveData.observe(viewLifecycleOwner) {
            binding.root.text = if (it is Resource.Success) it.value["title"].asString else "Could not load: $it"
        }
    }

    override fun onInitialized() {
        // Runs on every network return, so the item is fetched again each time.
        viewModel.load("items/3", "") {}
    }
}

/** Starts the app under Robolectric against the server stand-in (mvn test -Dtest=StartApp); no test. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val server = StubServer()
        // Set before the screen builds its API, so requests reach the local server.
        AppConfig.baseUrl = server.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println("MainActivity (launcher): '${main.title}', ${main.supportFragmentManager.fragments.size} screens")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val screen = ExampleScreen()
        home.addFragmentBottomPressedMain(screen)
        idleUntil { screen.isResumed }
        // Calling the registered callbacks reports a network, which leads to onInitialized and the
        // load.
        shadowOf(home.getSystemService(ConnectivityManager::class.java)).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        // Waits until the observer has written either the title or the failure text.
        idleUntil { screen.binding.root.text.isNotEmpty() }
        println("HomeActivity: the example screen shows '${screen.binding.root.text}' from ${AppConfig.baseUrl}items/3")
        server.stop()
    }
}
