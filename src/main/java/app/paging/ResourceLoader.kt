/*
 * Fetches a resource through Repository, runs the success callback if the fetch succeeds, then
 * sets the result on the view model's LiveData.
 */
package app.paging

import app.sevmedyahabermagazinporta.android.network.Resource
import callback.SuccessCallback
import repository.FetchCall
import util.Repository

class ResourceLoader(
    private val viewModel: ProfileViewModel,
    private val path: String,
    private val query: String,
    private val onSuccess: SuccessCallback
) {
    suspend fun load() {
        val result = Repository.fetch(FetchCall(viewModel.apiService, query, path, null))
        // onSuccess returns before LiveData observers receive the result.
        if (result is Resource.Success) onSuccess()
        viewModel.resultLiveData.value = result
    }

}
