/*
 * Robolectric tests of the view model layer: how RepositoryViewModelFactory handles matching and
 * mismatched repositories, search paging from StubServer through PagingViewModel, and
 * AttributeStore publishing on the main thread.
 */
package app

import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import app.base.RepositoryViewModelFactory
import app.paging.AttributeStore
import app.paging.CartViewModel
import app.paging.PagingViewModel
import app.paging.ProfileViewModel
import app.repository.CartRepository
import app.repository.ProfileRepository
import app.sevmedyahabermagazinporta.android.network.AdminInterface
import app.sevmedyahabermagazinporta.android.network.RemoteDataSource
import app.sevmedyahabermagazinporta.android.network.models.AttributeValues
import app.util.AppConfig
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class ViewModelsTest {
    @Test
    fun factoryGivesEachViewModelItsRepository() {
        val cart = CartRepository()
        // The factory hands its repository to the constructor unchanged.
        assertSame(cart, RepositoryViewModelFactory(cart).create(CartViewModel::class.java).repository)
        val api = RemoteDataSource().buildApi(AdminInterface::class.java)
        assertSame(api, RepositoryViewModelFactory(ProfileRepository(api)).create(ProfileViewModel::class.java).apiService)
        // A view model with no repository parameter is refused with IllegalArgumentException.
        assertEquals(IllegalArgumentException::class.java, runCatching { RepositoryViewModelFactory(cart).create(AttributeStore::class.java) }.exceptionOrNull()?.javaClass)
        // A repository of the wrong type reaches the constructor and fails there with
        // ClassCastException.
        assertEquals(ClassCastException::class.java, runCatching { RepositoryViewModelFactory(cart).create(ProfileViewModel::class.java) }.exceptionOrNull()?.javaClass)
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun searchIsPagedFromTheServer() {
        val server = StubServer()
        AppConfig.baseUrl = server.start()
        val viewModel = PagingViewModel(RemoteDataSource().buildApi(AdminInterface::class.java))
        // Set before collection starts, because the source factory reads the query whenever it
        // builds a source.
        viewModel.searchQuery = "magazin"
        // A presenter with no UI; reading items by index is what triggers appends.
        val presenter = object : PagingDataPresenter<JsonObject>() {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<JsonObject>) {}
        }
        val job = CoroutineScope(Dispatchers.Main).launch {
            (viewModel.pagingData as Flow<PagingData<JsonObject>>).collectLatest { presenter.collectFrom(it) }
        }
        // The first load brings three pages, 60 items; reading index 59 asks for the next page of
        // 20.
        idleUntil { presenter.size == 60 }
        presenter[59]
        idleUntil { presenter.size == 80 }
        presenter[79]
        // Waits until a short page ends the appends.
        idleUntil { presenter.loadStateFlow.value?.append?.endOfPaginationReached == true }
        job.cancel()
        server.stop()
        // The presented items must equal the server's items whose title contains Magazin, in
        // order, compared by id and title.
        assertEquals(server.items.filter { "Magazin" in it["title"] as String }, presenter.snapshot().items.map {
            mapOf("id" to it["id"].asInt, "title" to it["title"].asString)
        })
    }

    @Test
    fun attributeValuesArePublishedOnTheMainThread() {
        val store = AttributeStore()
        val values = AttributeValues("Colour", listOf("Red", "Blue"))
        store.setAttributeValues(values)
        // Still null straight after the call, because the update waits for the main looper.
        assertNull(store.attributeValues.value)
        idleUntil { store.attributeValues.value != null }
        assertSame(values, store.attributeValues.value)
    }
}
