/*
 * Each invoke builds a new source that reads searchQuery at that moment.
 */
package app.paging

/** The pager's source factory: a new source for the view model's current search. */
class SearchPagingSourceFactory(private val viewModel: PagingViewModel) : () -> SearchPagingSource {
    override fun invoke() = SearchPagingSource(viewModel.adminApi, viewModel.searchQuery)
}
