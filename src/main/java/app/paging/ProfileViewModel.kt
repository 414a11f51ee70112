/*
 * Each load runs a ResourceLoader in viewModelScope, so clearing the view model cancels a load
 * still running. The tests show onSuccess runs before the Success reaches resultLiveData, and is
 * not called on a 404 Failure.
 */
package app.paging

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ProfileRepository
import app.sevmedyahabermagazinporta.android.network.Resource
import callback.SuccessCallback
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

class ProfileViewModel(repository: ProfileRepository) : ViewModel() {
    val apiService = repository.api
    val resultLiveData = MutableLiveData<Resource<JsonObject>>()

    fun load(path: String, query: String, onSuccess: SuccessCallback) = viewModelScope.launch {
        ResourceLoader(this@ProfileViewModel, path, query, onSuccess).load()
    }
}
