/*
 * Maps paging keys to page numbers of the search endpoint and ends paging when a page comes back
 * short.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.sevmedyahabermagazinporta.android.network.AdminInterface
import com.google.gson.JsonObject
import kotlin.coroutines.cancellation.CancellationException

/**
 * The server's search results for [query]. Keys are pages of [PAGE_SIZE] from 1; a load of more
 * (the first is three pages) moves the next key on by as many pages.
 */
class SearchPagingSource(private val api: AdminInterface, private val query: String) : PagingSource<Int, JsonObject>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, JsonObject> {
        // A null key means the first load, which starts at page 1.
        val page = params.key ?: 1
        return try {
            val items = api.search(query, page, params.loadSize)
            LoadResult.Page(
                items,
                if (page == 1) null else page - 1,
                if (items.size < params.loadSize) null else page + params.loadSize / PAGE_SIZE
            )
        } catch (e: CancellationException) {
            // Rethrown so that a cancelled load stays cancelled instead of turning into an error
            // page.
            throw e
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /**
     * A refresh always starts again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, JsonObject>): Int? = null

    companion object {
        const val PAGE_SIZE = 20
    }
}
