package app.paging

/** The pager's source factory: a new source for the view model's current search. */
class SearchPagingSourceFactory(private val viewModel: PagingViewModel, private val id: Int) : () -> SearchPagingSource {
    override fun invoke() = SearchPagingSource(viewModel.adminApi, viewModel.searchQuery)
}
