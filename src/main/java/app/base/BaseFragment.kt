/*
 * Base for screens that inflate their own view binding and get a ViewModel built from a repository
 * they supply, with navigation routed to whichever host activity they sit in. onCreate creates the
 * back-press handler, database and network manager. onCreateView then inflates the binding, calls
 * setupViews and builds the ViewModel through RepositoryViewModelFactory. The back handler is
 * added and removed as the fragment resumes, pauses or is shown and hidden. The navigation helpers
 * check the activity type: they delegate to HomeActivity when it is the host and otherwise fall
 * back to a fragment manager or the host's own navigation.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.sevmedyahabermagazinporta.android.MainActivity
import app.sevmedyahabermagazinporta.android.base.AppDatabase
import app.sevmedyahabermagazinporta.android.network.API
import app.sevmedyahabermagazinporta.android.network.APIData
import app.sevmedyahabermagazinporta.android.network.NetworkManager
import app.sevmedyahabermagazinporta.android.network.RemoteDataSource
import app.sevmedyahabermagazinporta.android.ui.activities.AuthActivity
import app.sevmedyahabermagazinporta.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.language.AMSLanguageValue
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.NetworkViewModel
import com.appmysite.baselibrary.viewFragment.OnSubFragmentVisibleListener
import io.sentry.android.core.SentryLogcatAdapter
import app.data.Repository
import app.util.AppConfig
import app.util.Logger
import app.home.HomeFragmentMarker
import app.callbacks.FragmentPostRunnable

/**
 * VM must be a ViewModel that RepositoryViewModelFactory knows, and createRepository must return
 * the repository type that ViewModel's constructor takes, or building the ViewModel fails.
 */
abstract class BaseFragment<VM : ViewModel, B : ViewBinding, R : Repository> :
    Fragment(), OnSubFragmentVisibleListener {

    val isDebug = AppConfig.isDebug
    val remoteDataSource = RemoteDataSource()
    lateinit var viewModel: VM
    lateinit var binding: B
    var backPressCallback: BackPressHandler? = null
    lateinit var database: AppDatabase
    lateinit var networkManager: NetworkManager
    var backHandled: Boolean = false

    abstract fun getViewModelClass(): Class<VM>
    abstract fun createRepository(): R
    abstract fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): B

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added with this fragment as lifecycle owner, so the dispatcher drops it when the
        // fragment is destroyed. The non-null assertion cannot fail because the field was just
        // assigned.
        backPressCallback = BackPressHandler(this)
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback!!)
        database = AppDatabase.getInstance(requireContext())
        networkManager = NetworkManager(requireContext())
    }

    @CallSuper
    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // setupViews runs before viewModel is assigned, so an override that reads viewModel throws
        // UninitializedPropertyAccessException.
        binding = inflateBinding(inflater, container)
        setupViews()
        val repository = createRepository()
        // The provider is owned by this fragment, so the ViewModel is scoped to it, and the
        // factory is used only the first time the class is requested in that scope.
        val viewModelProvider = ViewModelProvider(this, RepositoryViewModelFactory(repository))
        viewModel = viewModelProvider[getViewModelClass()]
        binding.root.layoutDirection = requireActivity().window.decorView.layoutDirection
        return binding.root
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().layoutDirection = requireActivity().window.decorView.layoutDirection
        Logger.debug("layout in Fragment - " + requireView().layoutDirection)

        SentryLogcatAdapter.e("Class", "${javaClass.name} VIEW CREATED")

        if (isAdded) {
            if (requireActivity() is HomeActivity) {
                // Only inside HomeActivity: the NetworkViewModel is shared at activity scope, and
                // its connection LiveData is observed with the view lifecycle, so observation ends
                // with the view. A null networkConnection is skipped.
                val model = ViewModelProvider(requireActivity())[NetworkViewModel::class.java]
                model.networkConnection?.observe(viewLifecycleOwner, Observer(NetworkObserver(this)))
                // Queued on the view so it runs later on the main thread, not inside
                // onViewCreated.
                view.post(FragmentPostRunnable(this))
            }
        }

    }

    /**
     * Screens marked with HomeFragmentMarker hide the home bottom bar when they become visible
     * again, and every other screen shows it. Outside HomeActivity nothing changes.
     */
    final override fun onVisibleAgain() {
        Log.d(javaClass.name, "Visible-------------------------------")
        if (this is HomeFragmentMarker) {
            if (requireActivity() is HomeActivity) {
                (requireActivity() as HomeActivity).setBottomBarVisibility(View.GONE)
            }
        } else {
            if (requireActivity() is HomeActivity) {
                (requireActivity() as HomeActivity).setBottomBarVisibility(View.VISIBLE)
            }
        }
    }

    @CallSuper
    final override fun onDestroy() {
        super.onDestroy()
        SentryLogcatAdapter.e(javaClass.name, "DESTROYED")
        backPressCallback?.remove() // Clean up
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        SentryLogcatAdapter.e(javaClass.name, "RESUMED")
        // Re-adding on resume puts this handler back on top of the dispatcher, which calls the
        // most recently added enabled callback first. onPause removes it, so a paused fragment
        // takes no back presses.
        backPressCallback?.let {
            requireActivity().onBackPressedDispatcher.addCallback(this, it)
        }
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        SentryLogcatAdapter.e(javaClass.name, "PAUSED")
        backPressCallback?.remove()
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        SentryLogcatAdapter.e(javaClass.name, "STARTED")
    }

    @CallSuper
    override fun onStop() {
        super.onStop()
        SentryLogcatAdapter.e(javaClass.name, "STOPPED")
    }

    @CallSuper
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Shown and hidden fragments stay resumed, so visibility needs the same add and remove as
        // resume and pause.
        if (!hidden) {
            backPressCallback?.let {
                requireActivity().onBackPressedDispatcher.addCallback(this, it)
            }
        } else {
            backPressCallback?.remove()
        }
    }

    @CallSuper
    final override fun onDetach() {
        super.onDetach()
        SentryLogcatAdapter.e(javaClass.name, "DETACHED")
    }

    open fun setupViews() {

    }

    open fun onInitialized() {}

    /**
     * Does nothing unless visible. Without a FROM_BOTTOM argument, or with it false, the fragment
     * asks HomeActivity to remove it. With it true, the home activity handles the tab back press;
     * if the host is not a HomeActivity, the failed cast falls back to finishAffinity through
     * MainActivity. Any other exception, including a second failed cast, is caught and printed.
     */
    open fun handleBackPress() {
        val args = arguments
        try {
            if (isVisible) {
                if (args != null && args.containsKey(API.FROM_BOTTOM)) {
                    val fromBottom = args.getBoolean(API.FROM_BOTTOM)
                    Logger.debug("Inside acitvity back base")
                    if (isAdded) {
                        if (!fromBottom) {
                            Logger.debug("Inside acitvity back base 2")
                            removeTopFragment()
                            return
                        }
                        // Opened from the bottom bar: the host activity handles the back press
                        try {
                            (requireActivity() as HomeActivity).onBottomTabBackPressed()
                        } catch (ex: Exception) {
                            (requireActivity() as MainActivity).finishAffinity()
                        }
                    }
                    // Keeps the FROM_BOTTOM case from also reaching the removal below.
                    return
                }
                removeTopFragment()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun setTitleBarLeftButton(leftButton: AMSTitleBar.LeftButtonType, fragment: Fragment) {
        try {
            if (isAdded) {
                if (requireActivity() is HomeActivity) {
                    (requireActivity() as HomeActivity).setTitleBarLeftButton(leftButton, fragment)

                }
                else {
                    // Outside HomeActivity only BACK has an effect, and it pops the back stack at
                    // once instead of setting a button.
                    if (leftButton == AMSTitleBar.LeftButtonType.BACK) {
                        parentFragmentManager.popBackStack()
                    }
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    fun removeTopFragment() {
        if (isAdded) {
            // Outside HomeActivity this does nothing, so the fragment stays in place.
            if (requireActivity() is HomeActivity) {
                (requireActivity() as HomeActivity).onFragmentBackPressedMain(this)
            }
        }
    }


    fun addFragment(fragment: Fragment?) {
        try {
            if (isAdded) {
                Logger.debug("Inside add Fragment")
                // A null fragment fails the non-null assertion in any branch, and the catch below
                // only prints it.
                if (requireActivity() is HomeActivity) {
                    (requireActivity() as HomeActivity).addFragmentBottomPressedMain(fragment!!)

                } else if (requireActivity() is MainActivity) {

                    val ft = (requireActivity() as MainActivity).supportFragmentManager.beginTransaction()
                    ft.add(app.sevmedyahabermagazinporta.android.R.id.mainAuth, fragment!!)
                    ft.addToBackStack(null)
                    // When the activity's state is already saved, the transaction is dropped
                    // instead of committed, so the fragment is not added at all.
                    if(!(requireActivity() as MainActivity).supportFragmentManager.isStateSaved) {
                        ft.commit()
                    }

                } else if (requireActivity() is AuthActivity) {

                    (requireActivity() as AuthActivity).navigateToFragment(fragment!!)
                }

            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    fun removeFragment(fragment: Fragment) {
        try {
            if (isAdded) {
                Logger.debug("Inside Remove")

                if (requireActivity() is HomeActivity) {
                    (requireActivity() as HomeActivity).onFragmentBackPressedMain(fragment)

                } else {
                    // The given fragment is ignored here: whatever is on top of the parent back
                    // stack is popped.
                    parentFragmentManager.popBackStack()
                }
            }

        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * Matches the settings' default_language against the library's language list. Returns the
     * matched name, or an empty string when there is no setting, no match or an exception.
     */
    fun resolveDefaultLanguage(): String {
        var defaultLanguage = ""

        try {

            val languageValue = AMSLanguageValue()

            val customerLanguageModelList = languageValue.allLanguages

            val csLanguage = APIData.getInstance().getSettingsData(requireContext())?.general1?.default_language

            var currentTitle = ""

            if (csLanguage != null) {
                // Only the part before the first underscore counts; for example, pt_BR gives pt.
                val shortActive = csLanguage.split("_")[0]

                for (language in customerLanguageModelList) {
                    val codeWithoutHyphens =
                        language.code.replace("-", "")
                    // A code of up to two letters, such as pt, matches the part of a list code
                    // before its hyphen, so pt-BR matches. A longer one is compared with hyphens
                    // removed, so zhHant matches zh-Hant. The loop never breaks, so the last
                    // matching language wins.
                    if (shortActive.length > 2) {
                        if (codeWithoutHyphens.equals(shortActive, ignoreCase = true)) {
                            defaultLanguage = language.name
                            currentTitle = language.title
                        }
                    } else {
                        if (language.code.split("-")[0].equals(shortActive, ignoreCase = true)) {
                            defaultLanguage = language.name
                            currentTitle = language.title
                        }
                    }
                }
            }


            // Name and title are stored only on a match. apply saves to disk asynchronously, but
            // the in-memory preferences already hold the values when it returns.
            if (defaultLanguage.isNotEmpty()) {
                requireContext().getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    Context.MODE_PRIVATE
                ).edit().
                putString("defLanguageName", defaultLanguage).apply()

                requireContext().getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    Context.MODE_PRIVATE
                ).edit().
                putString("defLanguageTitle", currentTitle).apply()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return defaultLanguage
    }

}
