package androidx.room

import app.paging.PagingViewModel
import app.paging.SearchPagingSource

/** The pager's source factory: a new source for the view model's current search. */
class j_2(private val viewModel: PagingViewModel, private val id: Int) : () -> SearchPagingSource {
    override fun invoke() = SearchPagingSource(viewModel.adminApi, viewModel.searchQuery)
}
