/*
 * Robolectric tests that run ProfileViewModel and ApiCallWrapper against one StubServer started
 * for the whole class. baseUrl is set before any API is built, because RemoteDataSource reads it
 * at build time. The tests check the callback order on success and on 404, check that a 401 clears
 * the login keys and raises one session expiry, and check how HTTP, timeout, IO and cancellation
 * errors become Resource values.
 */
package app

import org.robolectric.RuntimeEnvironment
import app.base.ApiCallWrapper
import app.base.RepositoryViewModelFactory
import app.paging.ProfileViewModel
import app.repository.ProfileRepository
import app.sevmedyahabermagazinporta.android.network.AdminInterface
import app.sevmedyahabermagazinporta.android.network.RemoteDataSource
import app.sevmedyahabermagazinporta.android.network.Resource.Failure
import app.sevmedyahabermagazinporta.android.network.Resource.Success
import app.sevmedyahabermagazinporta.android.network.response.ErrorBody
import app.sevmedyahabermagazinporta.android.network.response.ErrorItem
import app.sevmedyahabermagazinporta.android.ui.activities.AuthActivity
import app.sevmedyahabermagazinporta.android.ui.activities.HomeActivity
import app.util.AppConfig
import app.util.SessionManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import okhttp3.ResponseBody
import org.junit.AfterClass
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Response
import server.StubServer
import java.io.IOException
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
class ApiTest {
    companion object {
        private val server = StubServer()

        @BeforeClass @JvmStatic
        fun startServer() {
            AppConfig.baseUrl = server.start()
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Built through the factory as the app does it, with a new Retrofit client on each call.
     */
    private fun profileViewModel() = RepositoryViewModelFactory(ProfileRepository(RemoteDataSource().buildApi(AdminInterface::class.java)))
        .create(ProfileViewModel::class.java)

    @Test
    fun loadedItemReachesCallbackThenLiveData() {
        val viewModel = profileViewModel()
        var valueAtCallback: Any? = "not called"
        // The callback captures the LiveData value; a captured null shows that onSuccess ran
        // before the Success was published.
        viewModel.load("items/7", "") { valueAtCallback = viewModel.resultLiveData.value }
        idleUntil { viewModel.resultLiveData.value != null }
        assertEquals(null, valueAtCallback)
        assertEquals("Magazin 7", (viewModel.resultLiveData.value as Success).value["title"].asString)

        var called = false
        // The server answers items/0 with 404, so the callback must not run.
        viewModel.load("items/0", "") { called = true }
        idleUntil { viewModel.resultLiveData.value is Failure }
        assertEquals(404, (viewModel.resultLiveData.value as Failure).errorCode)
        assertFalse(called)
    }

    @Test
    fun unauthorizedEndsTheLoginOnce() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
        // defLanguageName is seeded to show that it survives the logout while isLoggedIn and
        // login_data are removed.
        prefs.edit().putBoolean("isLoggedIn", true).putString("login_data", "{}").putString("defLanguageName", "English").commit()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val viewModel = profileViewModel()
        viewModel.load("profile", "") {}
        idleUntil { viewModel.resultLiveData.value != null }
        // The Failure's message comes from the first error item, not from the top-level message.
        assertEquals(Failure(false, 401, ErrorBody("Unauthorized", listOf(ErrorItem("Login required"))), "Login required"), viewModel.resultLiveData.value)
        assertEquals(setOf("defLanguageName"), prefs.all.keys)
        val expiredAt = SessionManager.sessionExpiredEvent.value
        assertEquals(AuthActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertTrue(home.isFinishing)

        // Cleared so that idleUntil waits for the second result instead of seeing the first.
        viewModel.resultLiveData.value = null
        viewModel.load("profile", "") {}
        idleUntil { viewModel.resultLiveData.value != null }
        // An unchanged expiry time shows that the second 401 raised no new event.
        assertEquals(expiredAt, SessionManager.sessionExpiredEvent.value)
    }

    private fun httpError(body: String) = runBlocking {
        // Raises a 422 HttpException with the given body text, built the way Retrofit builds one.
        ApiCallWrapper.call<Unit> { throw HttpException(Response.error<Unit>(422, ResponseBody.create(null, body))) }
    }

    @Test
    fun failuresFollowTheRules() {
        val item = ErrorItem("First")
        // Message rule, as traced here: a non-empty errors list gives its first message; a missing
        // list gives the top message unless that is empty; an empty list gives none.
        assertEquals(Failure(false, 422, ErrorBody("Top", listOf(item)), "First"), httpError("""{"message":"Top","errors":[{"message":"First"}]}"""))
        assertEquals(Failure(false, 422, ErrorBody("Top", null), "Top"), httpError("""{"message":"Top"}"""))
        assertEquals(Failure(false, 422, ErrorBody("", null)), httpError("""{"message":""}"""))
        assertEquals(Failure(false, 422, ErrorBody("Top", listOf())), httpError("""{"message":"Top","errors":[]}"""))
        // A body that is not JSON drops the code as well as the body.
        assertEquals(Failure(false, null, null), httpError("<html>"))
        runBlocking {
            assertEquals(Success(5), ApiCallWrapper.call { 5 })
            // Only a timeout counts as a network error; a plain IOException does not.
            assertEquals(Failure(true, null, null), ApiCallWrapper.call { throw SocketTimeoutException() })
            assertEquals(Failure(false, null, null), ApiCallWrapper.call { throw IOException() })
        }
        var handled = false
        // Cancelling during the call must propagate: the statement after call never runs.
        runBlocking { launch { ApiCallWrapper.call { delay(9000) }; handled = true }.also { yield(); it.cancel() } }
        assertFalse(handled)
    }
}
